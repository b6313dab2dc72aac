package com.app.tgtg.activities.tabmorestuff.accountdetails.profile.privacy.trackingconsent

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import app.tracking.ConsentInjector
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.internal.GeneratedComponentManager

/**
 * Details of one kind of tracking the user can consent to. Hilt injects it through its activity
 * component as soon as its context is available, before onCreate.
 */
class TrackingConsentDetailActivity : AppCompatActivity(), GeneratedComponentManager<Any> {
    private val componentManager by lazy { ActivityComponentManager(this) }

    val viewModel: TrackingConsentViewModel by lazy { ViewModelProvider(this).get(TrackingConsentViewModel::class.java) }

    init {
        addOnContextAvailableListener { (generatedComponent() as ConsentInjector).injectTrackingConsentDetailActivity(this) }
    }

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    override fun getDefaultViewModelProviderFactory(): ViewModelProvider.Factory =
        DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory())
}
