/*
 * Shows a full-screen prompt that asks the user to opt in to the newsletter or to push
 * notifications. It picks texts, image and animation from the OPT_IN_TYPE and OPT_IN_CONTEXT
 * intent extras. onCreate reads those extras and the notification setting into fields before
 * anything touches viewModel, because the lazy view model copies them into its Args on first
 * access. Per-user timestamps and seen flags are written to settings as soon as the screen opens.
 * Button clicks log analytics and go through the view model, and its action, result and error
 * streams finish the activity.
 */
package com.app.tgtg.activities.optin

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import optin.observeEvent
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelLazy
import analytics.Analytics
import analytics.EventAction
import com.airbnb.lottie.LottieCompositionFactory
import app.activity.BaseActivity
import app.checkout.callbacks.MultiCaseObserver
import com.app.tgtg.R
import core.LocationManager
import session.UserSession
import optin.OptInContext
import optin.OptInViewModel
import settings.AppSettings2 as AppSettings
import app.util.onClick as onSingleClick
import extensions.setStatusBarColor as statusBar

class OptInActivity : BaseActivity() {
    /**
     * Created on first access, which in onCreate is the observeEvent call. By then optInType and
     * notificationsEnabled must already hold the intent values, or the Args get the defaults
     * "newsletter" and true.
     */
    val viewModel: OptInViewModel by ViewModelLazy(OptInViewModel::class, ViewModelStoreProvider(this)) {
        // The location permission is checked once, when the Args are built, and not again later.
        val granted = LocationManager(this).hasLocationPermission()

        // The intent must carry an OPT_IN_CONTEXT extra; without it the cast to the non-null
        // OptInContext throws.
        OptInViewModel.Args(
            currentLocationDisplayed = granted,
            optInType = optInType,
            notificationsEnabled = notificationsEnabled,
            optInContext = intent.getSerializableExtra("OPT_IN_CONTEXT") as OptInContext,
        )
    }

    var accepted: Boolean = false
    var reOptIn: Boolean = false
    var optInType: String = "newsletter"
    var notificationsEnabled: Boolean = true

    /**
     * super is not called, so back never closes the screen by itself. Outside a re-opt-in it does
     * nothing, and in a re-opt-in it goes to viewModel.dismiss, as the close button does.
     */
    override fun onBackPressed() {
        if (!reOptIn) {
            return
        }
        viewModel.dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.statusBar(this, android.R.color.white)
        setContentView(R.layout.opt_in_template)
        notificationsEnabled = NotificationManagerCompat.from(this).areNotificationsEnabled()
        optInType = intent.getStringExtra("OPT_IN_TYPE") ?: "newsletter"
        // Only the REOPTIN context shows the close button, enables back, uses the re-opt-in
        // newsletter texts and logs the source First_Reoptin.
        reOptIn = (intent.getSerializableExtra("OPT_IN_CONTEXT") as OptInContext) == OptInContext.REOPTIN

        // Remember per user that this opt-in screen has been shown
        if (reOptIn) {
            val btnClose = findViewById<ImageView>(R.id.btnClose)
            btnClose.visibility = View.VISIBLE
            btnClose.onSingleClick {
                onBackPressed()
            }
            if (optInType == "newsletter") {
                // Keys are the user id plus a suffix, so user "42" writes "42_reOptInEmailSeen"
                // and "42_mailOptInTimestamp".
                AppSettings.settings.edit().putBoolean(UserSession.instance.currentUser.userId + "_reOptInEmailSeen", true).apply()
                AppSettings.settings.edit().putLong(UserSession.instance.currentUser.userId + "_mailOptInTimestamp", System.currentTimeMillis()).apply()
            } else {
                AppSettings.settings.edit().putBoolean(UserSession.instance.currentUser.userId + "_reOptInPushSeen", true).apply()
                AppSettings.settings.edit().putLong(UserSession.instance.currentUser.userId + "_pushOptInTimestamp", System.currentTimeMillis()).apply()
            }
        } else {
            if (optInType == "newsletter") {
                // A first-time screen stores only the timestamp, not the seen flag.
                AppSettings.settings.edit().putLong(UserSession.instance.currentUser.userId + "_mailOptInTimestamp", System.currentTimeMillis()).apply()
            } else {
                AppSettings.settings.edit().putLong(UserSession.instance.currentUser.userId + "_pushOptInTimestamp", System.currentTimeMillis()).apply()
            }
            // Seen flags found in the default preferences under the per-user popup keys are copied
            // into AppSettings through its setters. A missing key reads as false and copies
            // nothing.
            if (AppSettings.defaultPrefs().getBoolean(UserSession.instance.currentUser.userId + "_reOptInPushPopupSeen", false)) {
                AppSettings.setPushReOptInSeen(true)
            }
            if (AppSettings.defaultPrefs().getBoolean(UserSession.instance.currentUser.userId + "_reOptInEmailPopupSeen", false)) {
                AppSettings.setEmailReOptInSeen(true)
            }
        }

        // Any value on action closes the screen; so does any on result, but for the push case below.
        val resultObserver = Observer<Boolean> {
            finish()
        }
        val actionObserver = Observer<Any?> {
            finish()
        }

        observeEvent(viewModel.error, this) {
            Toast.makeText(this, R.string.generic_error_servers_are_busy, Toast.LENGTH_SHORT).show()
            finish()
        }

        viewModel.action.observe(this, actionObserver)
        // Push accepted while notifications are off asks to turn them on in the settings (true);
        // declining closes the screen (false).
        if (optInType == "push" && !notificationsEnabled) viewModel.result.observe(this, MultiCaseObserver(this, 5))
        else viewModel.result.observe(this, resultObserver)

        // There are three text sets: re-opt-in newsletter, first-time newsletter, and every other
        // type, which also swaps the screen image.
        if (reOptIn && optInType == "newsletter") {
            findViewById<TextView>(R.id.header).text = resources.getText(R.string.newsletter_re_opt_in_title)
            findViewById<TextView>(R.id.description).text = resources.getText(R.string.newsletter_re_opt_in_description)
            findViewById<Button>(R.id.btnPositive).text = resources.getText(R.string.newsletter_re_opt_in_positive_button)
            findViewById<Button>(R.id.btnNegative).text = resources.getText(R.string.newsletter_re_opt_in_negative_button)
        } else {
            if (optInType == "newsletter") {
                findViewById<TextView>(R.id.header).text = resources.getText(R.string.newsletter_opt_in_title)
                findViewById<TextView>(R.id.description).text = resources.getText(R.string.newsletter_opt_in_description)
                findViewById<Button>(R.id.btnPositive).text = resources.getText(R.string.newsletter_opt_in_postitive_button)
                findViewById<Button>(R.id.btnNegative).text = resources.getText(R.string.newsletter_opt_in_negative_button)
            } else {
                findViewById<ImageView>(R.id.screenImage).setImageResource(2131231439)
                findViewById<TextView>(R.id.header).text = resources.getText(R.string.push_opt_in_title)
                findViewById<TextView>(R.id.description).text = resources.getText(R.string.push_opt_in_description)
                findViewById<Button>(R.id.btnPositive).text = resources.getText(R.string.push_opt_in_btn_positive)
                findViewById<Button>(R.id.btnNegative).text = resources.getText(R.string.push_opt_in_btn_negative)
            }
        }


        // Besides the two newsletter cases, only the push type logs an event, and it uses the
        // re-opt-in push event whether or not this is a re-opt-in. Other types log nothing.
        findViewById<Button>(R.id.btnPositive).onSingleClick {
            accepted = true
            when {
                reOptIn && optInType == "newsletter" -> {
                    Analytics.logEvent(EventAction.ACTION_EMAIL_REOPTIN_ACCEPTED, "Answer", true)
                }
                optInType == "newsletter" -> {
                    Analytics.logEvent(EventAction.CORE_SIGNUP_OPTIN_EMAIL_ACCEPTED)
                }
                optInType == "push" -> {
                    Analytics.logEvent(EventAction.ACTION_PUSH_REOPTIN_ACCEPTED, "Answer", true)
                }
            }

            viewModel.run {
                if (optInType == "newsletter") {
                    // SIGNUP and LOGIN always mark the analytics user as subscribed. Other
                    // contexts do so only when the user was not already opted in, so a repeat
                    // acceptance sends nothing.
                    when (optInContext) {
                        OptInContext.SIGNUP, OptInContext.LOGIN -> {
                            Analytics.setNewsletterSubscribed(true)
                        }
                        else -> {
                            if (!UserSession.instance.currentUser.newsletterOptIn) {
                                Analytics.setNewsletterSubscribed(true)
                            }
                        }
                    }
                    // The flag is set on the same user object, which is then assigned back to
                    // currentUser before completeOptIn runs.
                    UserSession.instance.currentUser = UserSession.instance.currentUser.also { it.newsletterOptIn = true }
                    return@run completeOptIn()
                }
                // Non-newsletter types only post true: that closes the screen, or with
                // notifications off shows the popup that opens their settings.
                return@run result.setValue(true)
            }

        }

        // dismiss runs before logging, and a first-time newsletter decline logs no event.
        findViewById<Button>(R.id.btnNegative).onSingleClick {
            viewModel.dismiss()
            when {
                reOptIn && optInType == "newsletter" -> {
                    Analytics.logEvent(EventAction.ACTION_EMAIL_REOPTIN_ACCEPTED, "Answer", false)
                }
                optInType == "push" -> {
                    Analytics.logEvent(EventAction.ACTION_PUSH_REOPTIN_ACCEPTED, "Answer", false)
                }
            }
        }

        // Each emission hands this activity to viewModel.appLifecycleObserver, and the
        // subscription is passed to addDisposable.
        addDisposable(marginEmitter.subscribe {
            viewModel.appLifecycleObserver(this)
        })

        if (optInType == "newsletter") {
            // The animation loads asynchronously, and the listener stores the composition on the
            // view model once it is parsed. It may not be set yet when onCreate returns.
            LottieCompositionFactory.fromAsset(applicationContext, "megaphone.json")
                .addListener {
                    viewModel.megaphoneComposition = it
                }
        } else {
            LottieCompositionFactory.fromAsset(applicationContext, "notifications.json")
                .addListener {
                    viewModel.notificationComposition = it
                }
        }

        if (optInType == "newsletter") {
            // For example, a re-opt-in push screen logs SCREEN_PUSH_OPT_IN with Source
            // First_Reoptin. Types other than newsletter and push log no screen event.
            Analytics.logEvent(EventAction.SCREEN_MARKETING_EMAIL, "Source", if (reOptIn) "First_Reoptin" else "Signup")
        } else if (optInType == "push") {
            Analytics.logEvent(EventAction.SCREEN_PUSH_OPT_IN, "Source", if (reOptIn) "First_Reoptin" else "Signup")
        }
    }

}
