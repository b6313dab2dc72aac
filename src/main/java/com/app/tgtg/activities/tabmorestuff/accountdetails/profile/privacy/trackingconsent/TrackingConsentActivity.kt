/*
 * Shows the tracking consent layout and gives each of its four clickable views a click object
 * built from this activity and a number. The activity offers three actions of its own: a popup
 * describing a consent category, setting RESULT_OK, and finishing with a slide animation.
 * Injection runs from the context-available listener added in init, and the view model is made
 * lazily through Hilt's wrapped factory.
 */
package com.app.tgtg.activities.tabmorestuff.accountdetails.profile.privacy.trackingconsent

import android.app.Activity
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import app.activity.BaseActivity
import app.checkout.callbacks.ClickDispatcher2
import app.landing.ClickHandler
import app.observers.ClickDispatcher
import app.onboarding.ActionClickListener
import app.tracking.TrackingInjector
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.internal.GeneratedComponentManager
import app.ui.ConfirmPopupBuilder
import com.app.tgtg.R
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.privacy.trackingconsent.model.TrackingConsentCategory

/** Where the user gives or withdraws consent to tracking; Hilt injects it as soon as its context is available. */
class TrackingConsentActivity : BaseActivity(), GeneratedComponentManager<Any> {
    /**
     * Created on first use by generatedComponent, which the listener in init calls.
     */
    private val componentManager by lazy { ActivityComponentManager(this) }

    init {
        // Runs when the activity's context becomes available, so injected members are set before
        // the layout is built in onCreate.
        addOnContextAvailableListener { (generatedComponent() as TrackingInjector).injectTrackingConsentActivity(this) }
    }

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    override fun getDefaultViewModelProviderFactory(): ViewModelProvider.Factory =
        DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory())

    /**
     * Built on first access through the factory from getDefaultViewModelProviderFactory.
     */
    val viewModel: TrackingConsentViewModel by lazy { ViewModelProvider(this).get(TrackingConsentViewModel::class.java) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.tracking_consent_activity)
        // Each listener gets this activity and a number; what a number selects is up to the
        // listener class, so the numbers must not be changed on their own.
        findViewById<android.view.View>(R.id.btnDecline).setOnClickListener(ActionClickListener(this, 6))
        findViewById<android.view.View>(R.id.tvBasicInfo).setOnClickListener(ClickHandler(this, 11))
        findViewById<android.view.View>(R.id.btnAcceptAll).setOnClickListener(ClickDispatcher(this, 6))
        findViewById<android.view.View>(R.id.btnNecessary).setOnClickListener(ClickDispatcher2(this, 8))
    }

    /** Shows what a consent category covers. */
    fun showCategory(category: TrackingConsentCategory) {
        // The positive action is empty, so OK adds nothing beyond what the popup itself does on a
        // tap.
        ConfirmPopupBuilder(this)
            .setTitle(category.header)
            .setMessage(category.description)
            .setPositiveText(android.R.string.ok)
            .setPositiveAction {}
            .show()
    }

    /** Tells the opening screen that the consent changed. */
    fun applyConsentSettings() {
        // Only sets the result; the screen stays open until closeScreen finishes it.
        setResult(Activity.RESULT_OK)
    }

    fun closeScreen() {
        // The transition is set right after finish so that it applies to this exit.
        finish()
        overridePendingTransition(R.anim.slide_in_from_left_to_right, R.anim.slide_out_from_left_to_right)
    }
}
