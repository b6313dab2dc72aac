/*
 * Sends startup data from the splash screen in that screen's coroutine scope, including whether
 * notifications are enabled. A TLS failure leads to one retry after the security provider is
 * updated. An HTTP 401 is passed on to the user session.
 */
package app.activity

import android.widget.Toast
import androidx.core.app.NotificationManagerCompat
import session.UserSession
import app.network.matchCode
import com.app.tgtg.activities.SplashActivity
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import com.google.android.gms.common.GooglePlayServicesRepairableException
import com.google.android.gms.security.ProviderInstaller
import java.net.HttpURLConnection
import javax.net.ssl.SSLException
import kotlinx.coroutines.launch

fun SplashActivity.updateStartupData(retry: Boolean) {
    launch {
        try {
            userService.sendStartupData(
                NotificationManagerCompat.from(this@updateStartupData).areNotificationsEnabled()
            )
        } catch (exception: Throwable) {
            // Only the first call retries: the recursive call passes false, so a second SSL
            // failure falls through to the 401 check.
            if (exception is SSLException && retry) {
                // An outdated security provider can break the TLS handshake: update it and try once more
                try {
                    ProviderInstaller.installIfNeeded(applicationContext)
                } catch (error: GooglePlayServicesRepairableException) {
                    GoogleApiAvailability.getInstance()
                        .showErrorNotification(applicationContext, error.connectionStatusCode)
                } catch (error: GooglePlayServicesNotAvailableException) {
                    Toast.makeText(
                        this@updateStartupData,
                        GoogleApiAvailability.getInstance().getErrorString(error.errorCode),
                        Toast.LENGTH_LONG
                    ).show()
                }
                // Retries even when the provider install failed, after the user has been shown the
                // Play services error.
                updateStartupData(false)
                return@launch
            }

            if (exception.matchCode(HttpURLConnection.HTTP_UNAUTHORIZED)) {
                // Any other failure is dropped without notice.
                UserSession.instance.notifyUnauthorized()
                return@launch
            }
        }
    }
}
