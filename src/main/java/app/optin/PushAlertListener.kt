package app.optin

import android.app.Activity
import android.content.Intent
import android.provider.Settings

/** "Turn on" in the push alert popup: opens the system's notification settings of this app. */
class PushAlertListener(val activity: Activity) : () -> Unit {
    override fun invoke() {
        val intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.packageName)
        activity.startActivity(intent)
    }
}
