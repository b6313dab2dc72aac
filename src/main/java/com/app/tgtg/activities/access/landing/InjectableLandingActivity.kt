/*
 * Gives LandingActivity its Hilt injection and Hilt's view-model factory. The component comes
 * lazily from an ActivityComponentManager, and a context-available listener injects the activity
 * through LandingInjector.
 */
package com.app.tgtg.activities.access.landing

import androidx.lifecycle.ViewModelProvider
import app.activity.BaseActivity
import app.landing.LandingInjector
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.internal.GeneratedComponentManager

/** Hilt's base of [LandingActivity]: injects it once, when its context first becomes available. */
abstract class InjectableLandingActivity : BaseActivity(), GeneratedComponentManager<Any> {
    private val componentManager by lazy { ActivityComponentManager(this) }
    private var injected = false

    init {
        addOnContextAvailableListener {
            // The flag limits injection to one run per instance, however often the listener fires.
            if (!injected) {
                injected = true
                (generatedComponent() as LandingInjector).injectLandingActivity(this as LandingActivity)
            }
        }
    }

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    /**
     * Hilt's factory wraps the default one, so view models here can take injected arguments.
     */
    override fun getDefaultViewModelProviderFactory(): ViewModelProvider.Factory =
        DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory())
}
