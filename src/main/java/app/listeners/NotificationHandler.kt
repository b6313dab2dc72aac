package app.listeners

import android.content.Intent
import android.provider.Settings
import app.discover.DiscoverFragment

/**
 * Notification tap of one screen, chosen by kind: 2 is Discover, which opens the system's
 * notification settings of the app so the user can turn notifications on.
 */
class NotificationHandler(private val target: Any, private val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            2 -> {
                val activity = (target as DiscoverFragment).requireActivity()
                val intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.packageName)
                activity.startActivity(intent)
            }
        }
    }
}
