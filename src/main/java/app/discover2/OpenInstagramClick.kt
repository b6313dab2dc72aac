/*
 * A click handler that opens the logged-in user's instagramUrl with an ACTION_VIEW intent from the
 * row's activity, sending a follow-on-social analytics event first. When the URL is null, the
 * click does nothing.
 */
package app.discover2

import android.content.Intent
import android.net.Uri
import android.view.View
import app.activity.BaseActivity
import dagger.hilt.android.internal.managers.FragmentComponentManager
import analytics.Analytics
import analytics.EventAction
import session.UserSession

class OpenInstagramClick(private val row: DiscoverNotLiveHereRowView) : (View) -> Unit {
    override fun invoke(it: View) {
        UserSession.instance.loggedInUser.instagramUrl?.let { instagramUrl ->
            Analytics.sendEvent(EventAction.ACTION_FOLLOW_ON_SOCIAL, "Type", "Instagram")
            (FragmentComponentManager.findActivity(row.context) as BaseActivity).startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(instagramUrl)))
        }
    }
}
