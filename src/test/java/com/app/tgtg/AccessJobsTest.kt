package com.app.tgtg

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.app.tgtg.activities.SplashActivity
import com.app.tgtg.activities.access.EmailAccessActivity
import com.app.tgtg.activities.access.EmailCodeAccessActivity
import com.app.tgtg.activities.access.SignUpOptionsActivity
import com.app.tgtg.activities.access.landing.LandingActivity
import com.app.tgtg.activities.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import session.UserSession

/** The access jobs (A1-A5) from the app's start, against the stub server. */
@RunWith(RobolectricTestRunner::class)
class AccessJobsTest : AppTest() {

    /** Opens the screen that [from] started last, as Android would. */
    private inline fun <reified T : Activity> next(from: Activity): T {
        waitFor { shadowOf(from).peekNextStartedActivity() != null }
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(T::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(T::class.java, intent).setup().get()
    }

    private fun Activity.tap(id: Int) = findViewById<View>(id).performClick()

    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

    /** From the landing screen to the e-mail step, through the sign-up options. */
    private fun openEmailAccess(): EmailAccessActivity {
        val landing = next<LandingActivity>(Robolectric.buildActivity(SplashActivity::class.java).setup().get())
        landing.tap(R.id.btnHaveAccount)
        val options = next<SignUpOptionsActivity>(landing)
        options.tap(R.id.btnEmail)
        return next(options)
    }

    @Test
    fun a4_signUpByEmailWithTheCodeFromTheMail() {
        val email = openEmailAccess()
        email.tap(R.id.btnContinue)
        assertEquals(app.getString(R.string.email_access_empty), email.text(R.id.tvError))
        assertTrue(server.calls.none { it.path.startsWith("api/auth") })

        email.findViewById<TextView>(R.id.etEmail).text = "new@example.com"
        email.tap(R.id.btnContinue)
        waitFor { email.findViewById<View>(R.id.termsGroup).visibility == View.VISIBLE }
        assertTrue(!email.findViewById<View>(R.id.btnSignup).isEnabled)
        email.tap(R.id.cbTerms)
        email.tap(R.id.btnSignup)
        val code = next<EmailCodeAccessActivity>(email)

        val input = code.findViewById<TextView>(R.id.codeInput)
        input.text = "000000"
        input.onEditorAction(6)
        waitFor { code.text(R.id.tvCodeError) == app.getString(R.string.email_login_code_error) }
        assertTrue(!UserSession.instance.isLoggedIn)

        input.text = server.access.lastMail("new@example.com").pin
        input.onEditorAction(6)
        next<MainActivity>(code)
        assertTrue(UserSession.instance.isLoggedIn)
    }
}
