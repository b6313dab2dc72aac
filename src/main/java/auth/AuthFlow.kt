package auth

import android.app.Activity
import android.content.Intent
import com.app.tgtg.activities.main.MainActivity
import settings.AppSettings2
import timber.log.Timber

/** The end of a log-in or sign-up: the user is signed in, so the main screen replaces the access screens. */
class AuthFlow(private val activity: Activity) {

    /** [context] says which step confirmed the log-in, e.g. "Polling". */
    fun completeLogin(source: UserSource, context: String) {
        Timber.d("Login by %s (%s)", source, context)
        openMain()
    }

    /** Ends the e-mail sign-up, so the next log-in is not taken for a sign-up. */
    fun completeSignup(source: UserSource, context: String) {
        Timber.d("Signup by %s (%s)", source, context)
        AppSettings2.appsettings.edit().putBoolean("emailSignupOngoing", false).apply()
        openMain()
    }

    private fun openMain() {
        activity.startActivity(Intent(activity, MainActivity::class.java))
        activity.finishAffinity()
    }
}
