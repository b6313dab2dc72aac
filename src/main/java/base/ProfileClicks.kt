package base

import android.content.Intent
import android.provider.Settings
import android.view.View
import app.editdata.EditDataType
import app.network.api.ApiClient
import com.app.tgtg.R
import com.app.tgtg.activities.SplashActivity
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.ProfileActivity
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.hiddenstores.HiddenStoresActivity
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.privacy.PrivacyActivity
import kotlinx.coroutines.launch
import session.UserSession

/** The profile's name row: opens the name editor. */
class EditNameClick(private val activity: ProfileActivity) : (View) -> Unit {
    override fun invoke(view: View) = ProfileActivity.openEditData(activity, EditDataType.NAME)
}

/** The profile's email row: opens the email editor. */
class EditEmailClick(private val activity: ProfileActivity) : (View) -> Unit {
    override fun invoke(view: View) = ProfileActivity.openEditData(activity, EditDataType.EMAIL)
}

/** The profile's phone row: opens the phone editor. */
class EditPhoneClick(private val activity: ProfileActivity) : (View) -> Unit {
    override fun invoke(view: View) = ProfileActivity.openEditData(activity, EditDataType.PHONE)
}

/** The profile's country row: opens the country editor. */
class EditCountryClick(private val activity: ProfileActivity) : (View) -> Unit {
    override fun invoke(view: View) = ProfileActivity.openEditData(activity, EditDataType.COUNTRY)
}

/** Opens the system's notification settings of the app. */
class NotificationSettingsClick(private val activity: ProfileActivity) : (View) -> Unit {
    override fun invoke(view: View) {
        val intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
            .putExtra(Settings.EXTRA_APP_PACKAGE, activity.packageName)
        activity.startActivity(intent)
    }
}

/** Opens the list of unlocked (hidden) stores. */
class UnlockedStoresClick(private val activity: ProfileActivity) : (View) -> Unit {
    override fun invoke(view: View) = open(activity, HiddenStoresActivity::class.java)
}

/** Opens the privacy screen. */
class PrivacyClick(private val activity: ProfileActivity) : (View) -> Unit {
    override fun invoke(view: View) = open(activity, PrivacyActivity::class.java)
}

/** Signs the user out on the server, clears the session and starts the app again. */
class LogoutClick(private val activity: ProfileActivity) : (View) -> Unit {
    override fun invoke(view: View) {
        activity.launch {
            try {
                ApiClient(true, false).apiService.logout()
            } catch (e: Exception) {
                // Signed out on the device even when the server cannot be reached.
            }
            UserSession.instance.accessToken = null
            UserSession.instance.refreshToken = null
            activity.startActivity(Intent(activity, SplashActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
        }
    }
}

private fun open(activity: ProfileActivity, screen: Class<*>) {
    activity.startActivity(Intent(activity, screen))
    activity.overridePendingTransition(R.anim.slide_in_from_right_to_left, R.anim.slide_out_from_right_to_left)
}
