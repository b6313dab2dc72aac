/*
 * Drives the sign-up and log-in screens under Robolectric against the stub server, starting from
 * the splash screen. Each test follows the activities the app launches with next, taps views, and
 * checks both the screens and the stub server's records. next builds each screen from the very
 * intent that was started, so the screen receives the extras the app set. It also keeps the
 * screen's controller, so closeScreens can tear the screens down in reverse order after each test.
 * Settings, session and server are shared, and tests write to them before acting.
 */
package com.app.tgtg

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageInfo
import android.graphics.SurfaceTexture
import android.os.Looper
import android.view.TextureView
import app.landing.LandingFragment
import org.robolectric.shadows.ShadowMediaPlayer
import com.facebook.AccessToken
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import java.time.Duration
import androidx.viewpager2.widget.ViewPager2
import app.callbacks.OnboardingViewModel
import app.cookies.CookiesFragment
import com.app.tgtg.activities.access.onboarding.OnboardingActivity
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.privacy.trackingconsent.TrackingConsentActivity
import settings.AppSettings2
import android.view.View
import android.widget.ListView
import android.widget.TextView
import com.app.tgtg.activities.SplashActivity
import com.app.tgtg.activities.access.EmailAccessActivity
import com.app.tgtg.activities.access.EmailCodeAccessActivity
import com.app.tgtg.activities.access.SignUpOptionsActivity
import com.app.tgtg.activities.access.TermsAccessActivity
import com.app.tgtg.activities.access.landing.LandingActivity
import com.app.tgtg.activities.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import session.UserSession

/** The access jobs from the app's start, against the stub server. */
@RunWith(RobolectricTestRunner::class)
class AccessJobsTest : AppTest() {

    /** Opens the screen that [from] started last, as Android would. */
    private inline fun <reified T : Activity> next(from: Activity): T {
        // The start may only come after queued or background work, so the test polls until an
        // intent is waiting rather than reading it at once.
        waitFor { shadowOf(from).peekNextStartedActivity() != null }
        // Unlike peek, this takes the intent off the queue, so a later next call on the same
        // screen sees the following start.
        val intent = shadowOf(from).nextStartedActivity
        // Fails with both class names when the screen started is not the one asked for.
        assertEquals(T::class.java.name, intent.component!!.className)
        // setup takes the activity through create, start and resume, so it can be tapped at once;
        // the controller is kept for closeScreens.
        return Robolectric.buildActivity(T::class.java, intent).also { opened.add(it) }.setup().get()
    }

    /**
     * Filled only by next, in the order the screens were opened.
     */
    private val opened = mutableListOf<ActivityController<*>>()

    /** Closes the screens a test opened, so none observes the next test's shared state. */
    @After
    fun closeScreens() = opened.reversed().forEach { it.pause().stop().destroy() }

    /**
     * performClick runs the click listener synchronously; an id missing from the layout throws
     * instead of being skipped.
     */
    private fun Activity.tap(id: Int) = findViewById<View>(id).performClick()

    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

    /**
     * The splash screen is where the app starts; its result is handed to next to follow where it
     * routes.
     */
    private fun start(): SplashActivity = Robolectric.buildActivity(SplashActivity::class.java).setup().get()

    @Test
    fun a1_aNewUserPagesThroughTheOnboardingOverTheLandingScreen() {
        // Onboarding is not yet marked seen, so the landing screen goes straight on to it.
        val landing = next<LandingActivity>(start())
        val onboarding = next<OnboardingActivity>(landing)
        val pager = onboarding.findViewById<ViewPager2>(R.id.onboardingViewPager)
        // System back on the first page stays on it.
        onboarding.onBackPressedDispatcher.onBackPressed()
        // The pager's index is zero-based, so 0 is the first page.
        assertEquals(0, pager.currentItem)
        onboarding.tap(R.id.btnNext)
        onboarding.tap(R.id.btnNext)
        // Next, Next, Back goes 0 to 1 to 2 and back to 1, as asserted below.
        onboarding.tap(R.id.btnBack)
        assertEquals(1, pager.currentItem)
        onboarding.tap(R.id.btnNext)
        // Two more Next taps from 1 reach index 3, where Got it takes the place of Skip.
        onboarding.tap(R.id.btnNext)
        // The button's visibility changes only once the page has settled, so it is awaited.
        waitFor { onboarding.findViewById<View>(R.id.btnGotIt).visibility == View.VISIBLE }
        assertEquals(View.GONE, onboarding.findViewById<View>(R.id.btnSkip).visibility)
        onboarding.tap(R.id.btnGotIt)
        // Got it closes the onboarding and saves the seen flag read below.
        assertTrue(onboarding.isFinishing)
        assertTrue(AppSettings2.settings.getBoolean(OnboardingViewModel.ONBOARDING_SEEN, false))

        // Seen once, the landing screen no longer opens it.
        val again = next<LandingActivity>(start())
        // A fresh start reaches the landing screen again, and this time it starts nothing else.
        assertEquals(null, shadowOf(again).peekNextStartedActivity())
    }

    @Test
    fun a2_startAsksForConsentOnceThenOpensTheSignUpOptions() {
        // With a store on the device, consent is asked for rather than taken as given.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.android.vending" })
        // Clearing the saved tracking choice and running the application's onCreate again makes
        // the app decide consent afresh with the package now installed.
        AppSettings2.appsettings.edit().remove("trackingSettings").commit()
        app.onCreate()
        // Onboarding is marked seen so the landing screen opens no onboarding.
        AppSettings2.settings.edit().putBoolean(OnboardingViewModel.ONBOARDING_SEEN, true).commit()
        val landing = next<LandingActivity>(start())
        // The intro video plays, looping, once its surface is there.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(1000, 0) }
        // MediaInfo(1000, 0) gives every source a 1000 ms length and no preparation delay.
        // Robolectric never creates the surface, so the listener is called by hand with a 100 by
        // 100 texture.
        landing.findViewById<TextureView>(R.id.introVideoTextureView).surfaceTextureListener!!
            .onSurfaceTextureAvailable(SurfaceTexture(0), 100, 100)
        // single() fails unless the landing screen holds exactly one fragment.
        val video = (landing.supportFragmentManager.fragments.single() as LandingFragment).mediaPlayer!!
        waitFor { video.isPlaying }
        assertTrue(video.isLooping)

        landing.tap(R.id.btnStart)
        // The consent sheet is added under this tag only after the tap, so the test waits for it.
        waitFor { landing.supportFragmentManager.findFragmentByTag("Cookies Fragment") != null }
        val sheet = landing.supportFragmentManager.findFragmentByTag("Cookies Fragment") as CookiesFragment
        // Declining still records that consent was answered, with analytics and marketing off, as
        // checked below.
        sheet.requireView().findViewById<View>(R.id.btnDecline).performClick()
        val options = next<SignUpOptionsActivity>(landing)
        // The window's insets keep the title below the status bar and the e-mail button above the navigation bar.
        options.window.decorView.dispatchApplyWindowInsets(android.view.WindowInsets.Builder()
            .setSystemWindowInsets(android.graphics.Insets.of(0, 63, 0, 84)).build())
        // With insets of 0, 63, 0 and 84, the title's top margin becomes 63 and the e-mail
        // button's bottom margin becomes 84.
        assertEquals(63, (options.findViewById<View>(R.id.tvTitle).layoutParams as android.view.ViewGroup.MarginLayoutParams).topMargin)
        assertEquals(84, (options.findViewById<View>(R.id.btnEmail).layoutParams as android.view.ViewGroup.MarginLayoutParams).bottomMargin)
        val consent = AppSettings2.trackingSettings()
        assertTrue(consent.consentGiven && !consent.analyticsEnabled && !consent.marketingEnabled)

        // Answered once, Start goes straight on.
        landing.tap(R.id.btnStart)
        // next fails unless the sign-up options start again.
        next<SignUpOptionsActivity>(landing)
        // No consent sheet is added the second time.
        assertTrue(landing.supportFragmentManager.fragments.none { it is CookiesFragment })
    }

    @Test
    fun a3_theConsentScreenShowsACategoryAndAcceptsAll() {
        // The privacy screen opens it with this intent.
        val screen = Robolectric.buildActivity(TrackingConsentActivity::class.java, Intent(app, TrackingConsentActivity::class.java)).setup().get()
        // Tapping the basic-info entry must leave the screen open.
        screen.tap(R.id.tvBasicInfo)
        assertTrue(!screen.isFinishing)
        screen.tap(R.id.btnAcceptAll)
        assertTrue(screen.isFinishing)
        // Accept all ends the screen with RESULT_OK and turns on all three flags.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        assertTrue(AppSettings2.trackingSettings().run { consentGiven && analyticsEnabled && marketingEnabled })

        // A second screen is built from the accepted state; Necessary keeps consent but turns
        // analytics and marketing off.
        val again = Robolectric.buildActivity(TrackingConsentActivity::class.java, Intent(app, TrackingConsentActivity::class.java)).setup().get()
        again.tap(R.id.btnNecessary)
        assertTrue(AppSettings2.trackingSettings().run { consentGiven && !analyticsEnabled && !marketingEnabled })
        // The server keeps each choice it is told.
        waitFor { server.access.consents.values.singleOrNull() == listOf("BASIC_DATA_COLLECTION") }
    }

    /** From the landing screen to the sign-up options. */
    private fun openSignUpOptions(): SignUpOptionsActivity {
        // Onboarding is marked seen so the landing screen shows its buttons straight away.
        AppSettings2.settings.edit().putBoolean(OnboardingViewModel.ONBOARDING_SEEN, true).commit()
        val landing = next<LandingActivity>(start())
        // The have-account button also leads to the sign-up options; next takes its type from the
        // return type.
        landing.tap(R.id.btnHaveAccount)
        return next(landing)
    }

    private fun openEmailAccess(): EmailAccessActivity {
        val options = openSignUpOptions()
        options.tap(R.id.btnEmail)
        return next(options)
    }

    @Test
    fun a4_signUpByEmailWithTheCodeFromTheMail() {
        val email = openEmailAccess()
        // Continue with an empty field shows the error locally, and no auth call reaches the
        // server.
        email.tap(R.id.btnContinue)
        assertEquals(app.getString(R.string.email_access_empty), email.text(R.id.tvError))
        assertTrue(server.calls.none { it.path.startsWith("api/auth") })

        // The text is set directly, without key events.
        email.findViewById<TextView>(R.id.etEmail).text = "new@example.com"
        email.tap(R.id.btnContinue)
        // An unknown address goes on to the terms step: the server's countries, the terms of the one picked.
        val terms = next<TermsAccessActivity>(email)
        // The popup exists only once the server's countries have arrived, and the terms text is
        // read after that.
        waitFor { terms.countryPopup != null }
        // Before a country is picked, the terms text names every country the server sent, joined
        // by commas.
        assertEquals(app.getString(R.string.terms_text, "Denmark, France, Germany"), terms.text(R.id.tvTerms))
        // Sign up stays disabled until the terms box is checked.
        assertTrue(!terms.findViewById<View>(R.id.btnSignup).isEnabled)
        terms.tap(R.id.cbTerms)
        // No country picked yet: signing up opens the list instead.
        terms.tap(R.id.btnSignup)
        // The popup opened by the second tap holds the country list.
        val list = shadowOf(app).latestPopupWindow.contentView.findViewById<ListView>(R.id.countryList)
        assertTrue(server.calls.none { it.path == "api/auth/v3/signUpByEmail" })
        // Position 1 is the second entry, France, so the terms text and the country field both
        // switch to it.
        list.performItemClick(list, 1, 1)
        assertEquals(app.getString(R.string.terms_text, "France"), terms.text(R.id.tvTerms))
        assertEquals("France", terms.text(R.id.tvCountry))
        terms.tap(R.id.btnSignup)
        val code = next<EmailCodeAccessActivity>(terms)
        // The stored user's data shows the sign-up request carried the picked country's code.
        assertTrue(server.users.values.single().data.toString().contains("\"country_iso\":\"FR\""))

        val input = code.findViewById<TextView>(R.id.codeInput)
        // A wrong code shows the code error, and the session stays signed out.
        input.text = "000000"
        // Submits the code through the field's editor action, as a keyboard would.
        input.onEditorAction(6)
        waitFor { code.text(R.id.tvCodeError) == app.getString(R.string.email_login_code_error) }
        assertTrue(!UserSession.instance.isLoggedIn)

        // The stub keeps the mail it sent for this address; its pin is the code that works.
        input.text = server.access.lastMail("new@example.com").pin
        input.onEditorAction(6)
        next<MainActivity>(code)
        assertTrue(UserSession.instance.isLoggedIn)
        // The log-in leaves the user loaded.
        assertEquals("new@example.com", UserSession.instance.currentUser.email)
    }

    @Test
    fun a4_logInByEmailWaitsForTheLinkInTheMail() {
        // Because the server already knows this address, Continue leads to the code screen rather
        // than to terms.
        server.signIn("ann@example.com")
        val email = openEmailAccess()
        email.findViewById<TextView>(R.id.etEmail).text = "ann@example.com"
        email.tap(R.id.btnContinue)
        val code = next<EmailCodeAccessActivity>(email)
        // The screen polls the server by request id; the first poll is awaited before the link is
        // opened.
        waitFor { server.calls.any { it.path == "api/auth/v3/authByRequestPollingId" } }
        assertTrue(!UserSession.instance.isLoggedIn)

        // Once the link is marked opened, the next poll finds it.
        server.access.lastMail("ann@example.com").linkOpened = true
        // Polling goes on every five seconds until it finds the link opened.
        repeat(20) {
            // Each of up to 20 rounds advances the main looper by 5 s of simulated time and gives
            // other threads 100 ms, which allows up to 100 s of polling. Rounds stop advancing
            // once a screen has been started.
            if (shadowOf(code).peekNextStartedActivity() == null) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
                Thread.sleep(100)
            }
        }
        // The message carries the polling state and every path called, so a failure shows how far
        // the log-in got.
        assertEquals("${com.app.tgtg.services.user.AuthPolling.state.value} ${server.calls.map { it.path }}", MainActivity::class.java.name, shadowOf(code).peekNextStartedActivity()?.component?.className)
        next<MainActivity>(code)
        assertTrue(UserSession.instance.isLoggedIn)
        assertEquals("ann@example.com", UserSession.instance.currentUser.email)
    }

    @Test
    fun a5_googleSignInSignsUpTheDevicesAccount() {
        val options = openSignUpOptions()
        // No Google account on the device: the sign-in ends cancelled.
        pc.a_2.account = null
        // A cancelled result is fed back with the sign-in intent as its data.
        options.tap(R.id.btnGoogle)
        var signIn = shadowOf(options).nextStartedActivity
        shadowOf(options).receiveResult(signIn, Activity.RESULT_CANCELED, signIn)
        assertEquals(app.getString(R.string.sign_up_options_google_error), options.text(R.id.tvError))
        // A cancelled sign-in sends nothing to the auth API.
        assertTrue(server.calls.none { it.path.startsWith("api/auth") })

        pc.a_2.account = GoogleSignInAccount("google-token-of-bea", "Bea", "Lund")
        // Tells the stub which address this token belongs to, so it accepts the token.
        server.access.providerAccounts["google-token-of-bea"] = "bea@example.com"
        options.tap(R.id.btnGoogle)
        signIn = shadowOf(options).nextStartedActivity
        // An OK result signs up through the server and opens the main screen.
        shadowOf(options).receiveResult(signIn, Activity.RESULT_OK, signIn)
        next<MainActivity>(options)
        assertTrue(UserSession.instance.isLoggedIn)
        assertTrue(server.users.values.any { it.data.toString().contains("bea@example.com") })
        pc.a_2.account = null
    }

    @Test
    fun a5_facebookLogInSignsInTheAccountsUser() {
        // The account already exists on the server, so this is a log-in rather than a sign-up.
        server.signIn("cai@example.com")
        val options = openSignUpOptions()
        // No Facebook account on the device: the log-in ends cancelled.
        sb.n_2.account = null
        options.tap(R.id.btnFacebook)
        var logIn = shadowOf(options).nextStartedActivity
        shadowOf(options).receiveResult(logIn, Activity.RESULT_CANCELED, logIn)
        assertEquals(app.getString(R.string.sign_up_options_facebook_error), options.text(R.id.tvError))

        // A token the server does not accept: its refusal shows, not a connection error.
        sb.n_2.account = AccessToken("facebook-token-of-cai", "Cai Berg", "cai@example.com")
        options.tap(R.id.btnFacebook)
        logIn = shadowOf(options).nextStartedActivity
        shadowOf(options).receiveResult(logIn, Activity.RESULT_OK, logIn)
        // The server's refusal comes back asynchronously, so its message is awaited.
        waitFor { options.text(R.id.tvError) == app.getString(R.string.sign_up_error_account_not_accepted) }

        // Once the stub knows the token, the same tap logs in.
        server.access.providerAccounts["facebook-token-of-cai"] = "cai@example.com"
        options.tap(R.id.btnFacebook)
        logIn = shadowOf(options).nextStartedActivity
        shadowOf(options).receiveResult(logIn, Activity.RESULT_OK, logIn)
        next<MainActivity>(options)
        assertTrue(UserSession.instance.isLoggedIn)
        // Still only one user, so the log-in reused the existing account.
        assertEquals(1, server.users.size)
        sb.n_2.account = null
        assertEquals("cai@example.com", UserSession.instance.currentUser.email)
    }
}
