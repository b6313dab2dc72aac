/*
 * Injection runs from the first context-available callback and is guarded by a flag, so later
 * callbacks skip it. The component comes lazily from an activity component manager. View models
 * get Hilt's activity factory, which wraps the default one.
 */
package com.app.tgtg.activities.postpurchase.success.impact

import androidx.lifecycle.ViewModelProvider
import app.activity.BaseActivity
import app.checkout.CheckoutInjector
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.internal.GeneratedComponentManager

/** Hilt's base of [PostPurchaseImpactActivity]: injects it once and makes its view model through the app's component. */
abstract class InjectablePostPurchaseImpactActivity : BaseActivity(), GeneratedComponentManager<Any> {
    private val componentManager by lazy { ActivityComponentManager(this) }
    private var injected = false

    init {
        addOnContextAvailableListener {
            // The cast in the next call requires the concrete activity to be
            // PostPurchaseImpactActivity, or injection throws.
            if (!injected) {
                injected = true
                (generatedComponent() as CheckoutInjector).injectPostPurchaseImpactActivity(this as PostPurchaseImpactActivity)
            }
        }
    }

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    override fun getDefaultViewModelProviderFactory(): ViewModelProvider.Factory =
        DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory())
}
