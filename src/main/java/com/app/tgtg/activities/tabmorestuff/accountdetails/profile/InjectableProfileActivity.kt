/*
 * Base class that Hilt injects by hand for four profile screens. On the first context-available
 * callback it casts the component to the injector for that screen and injects the instance. It
 * also gives view models a factory built from the same component. ComponentActivity runs the
 * callback inside its own onCreate, so injected fields are ready in a subclass's onCreate body.
 */
package com.app.tgtg.activities.tabmorestuff.accountdetails.profile

import androidx.lifecycle.ViewModelProvider
import app.activity.BaseActivity
import alviza.PrivacyInjector
import app.editdata.EditDataInjector
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.privacy.alviza.AlviZaActivity
import app.profile.ProfileInjector
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.edit.EditDataActivity
import app.hiddenstores.HiddenStoresInjector
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.hiddenstores.HiddenStoresActivity
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.internal.GeneratedComponentManager

/** Hilt's base of [ProfileActivity], [EditDataActivity], [AlviZaActivity] and [HiddenStoresActivity]: injects the screen once and makes its view model through the app's component. */
abstract class InjectableProfileActivity : BaseActivity(), GeneratedComponentManager<Any> {
    private val componentManager by lazy { ActivityComponentManager(this) }
    private var injected = false

    init {
        addOnContextAvailableListener {
            // The flag limits injection to one run per instance even if the callback fires again.
            // A subclass outside the four gets no injection.
            if (!injected) {
                injected = true
                when (this) {
                    is ProfileActivity -> (generatedComponent() as ProfileInjector).injectProfileActivity(this)
                    is EditDataActivity -> (generatedComponent() as EditDataInjector).injectEditDataActivity(this)
                    is AlviZaActivity -> (generatedComponent() as PrivacyInjector).injectAlviZaActivity(this)
                    is HiddenStoresActivity -> (generatedComponent() as HiddenStoresInjector).injectHiddenStoresActivity(this)
                }
            }
        }
    }

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    /**
     * Wraps the default factory so that view models Hilt knows get their dependencies; all others
     * fall back to the default.
     */
    override fun getDefaultViewModelProviderFactory(): ViewModelProvider.Factory =
        DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory())
}
