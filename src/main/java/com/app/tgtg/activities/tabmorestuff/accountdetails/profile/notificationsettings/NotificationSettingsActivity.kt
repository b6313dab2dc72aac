/*
 * Hosts the notification settings screen and only sets up Hilt: injection through the activity
 * component once a context exists, and a view model made by Hilt's factory.
 */
package com.app.tgtg.activities.tabmorestuff.accountdetails.profile.notificationsettings

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import app.notifications.NotificationInjector
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.internal.GeneratedComponentManager

/**
 * The signed-in user's notification settings. Hilt injects it through its activity component as
 * soon as its context is available, before onCreate.
 */
class NotificationSettingsActivity : AppCompatActivity(), GeneratedComponentManager<Any> {
    private val componentManager by lazy { ActivityComponentManager(this) }

    /**
     * Built on first access through the factory below, so Hilt supplies its user session,
     * repository and analytics.
     */
    val viewModel: NotificationSettingsViewModel by lazy { ViewModelProvider(this).get(NotificationSettingsViewModel::class.java) }

    init {
        addOnContextAvailableListener { (generatedComponent() as NotificationInjector).injectNotificationSettingsActivity(this) }
    }

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    /**
     * Hilt's factory wraps the default one, which is used for view models Hilt does not build.
     */
    override fun getDefaultViewModelProviderFactory(): ViewModelProvider.Factory =
        DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory())
}
