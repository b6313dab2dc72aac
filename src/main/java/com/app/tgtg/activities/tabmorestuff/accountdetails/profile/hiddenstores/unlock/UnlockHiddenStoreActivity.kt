package com.app.tgtg.activities.tabmorestuff.accountdetails.profile.hiddenstores.unlock

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import app.payment.PaymentInjector
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.internal.GeneratedComponentManager

/**
 * Unlocks a hidden store with the code the user enters. Hilt injects it through its activity
 * component as soon as its context is available, before onCreate.
 */
class UnlockHiddenStoreActivity : AppCompatActivity(), GeneratedComponentManager<Any> {
    private val componentManager by lazy { ActivityComponentManager(this) }

    val viewModel: UnlockHiddenStoreViewModel by lazy { ViewModelProvider(this).get(UnlockHiddenStoreViewModel::class.java) }

    init {
        addOnContextAvailableListener { (generatedComponent() as PaymentInjector).injectUnlockHiddenStoreActivity(this) }
    }

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    override fun getDefaultViewModelProviderFactory(): ViewModelProvider.Factory =
        DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory())
}
