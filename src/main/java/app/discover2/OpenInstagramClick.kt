package app.discover2

import android.content.Intent
import android.net.Uri
import android.view.View
import app.activity.BaseActivity
import dagger.hilt.android.internal.managers.f_2
import e7.Analytics
import e7.EventAction
import y6.UserSession

class OpenInstagramClick(private val row: DiscoverNotLiveHereRowView) : (View) -> Unit {
    override fun invoke(it: View) {
        // With no Instagram URL on the logged-in user, nothing opens and no event is sent.
        UserSession.instance.loggedInUser.instagramUrl?.let { instagramUrl ->
            Analytics.sendEvent(EventAction.ACTION_FOLLOW_ON_SOCIAL, "Type", "Instagram")
            (f_2.b(row.context) as BaseActivity).startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(instagramUrl)))
        }
    }
}
