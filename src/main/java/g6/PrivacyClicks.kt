package g6

import android.content.Intent
import android.net.Uri
import android.view.View
import com.app.tgtg.R
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.privacy.PrivacyActivity
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.privacy.PrivacyActivity.Companion.openAlviZa
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.privacy.trackingconsent.TrackingConsentActivity
import session.UserSession

/** Opens the request for a copy of the user's data. */
class ExportDataClickListener(private val activity: PrivacyActivity) : (View) -> Unit {
    override fun invoke(view: View) = activity.openAlviZa("SEND_DATA")
}

/** Opens the account deletion. */
class DeleteAccountClickListener(private val activity: PrivacyActivity) : (View) -> Unit {
    override fun invoke(view: View) = activity.openAlviZa("DELETE_ACCOUNT")
}

/** Opens the privacy policy from the user's settings in the browser. */
class PrivacyLinkClickListener(private val activity: PrivacyActivity) : (View) -> Unit {
    override fun invoke(view: View) {
        val url = UserSession.instance.settings.privacyUrl ?: return
        activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }
}

/** Opens the tracking consent, where the third parties that get data are listed. */
class ThirdPartyClickListener(private val activity: PrivacyActivity) : (View) -> Unit {
    override fun invoke(view: View) = openTrackingConsent(activity)
}

/** Opens the tracking consent. */
class TrackingClickListener(private val activity: PrivacyActivity) : (View) -> Unit {
    override fun invoke(view: View) = openTrackingConsent(activity)
}

private fun openTrackingConsent(activity: PrivacyActivity) {
    activity.startActivity(Intent(activity, TrackingConsentActivity::class.java))
    activity.overridePendingTransition(R.anim.slide_in_from_right_to_left, R.anim.slide_out_from_right_to_left)
}
