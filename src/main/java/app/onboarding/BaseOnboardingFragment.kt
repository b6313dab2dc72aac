/*
 * Hooks onboarding fragments into Hilt. The fragment's context and inflater are wrapped by
 * FragmentComponentManager, so views and view models resolve from the fragment component. onAttach
 * casts that component to OnboardingFragmentInjector and injects the fragment.
 */
package app.onboarding

import android.content.Context
import android.content.ContextWrapper
import android.os.Bundle
import android.view.LayoutInflater
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponentManager

/**
 * Hilt's base of the onboarding fragments, built with their layout: wraps the context for Hilt and
 * injects the fragment once, on its first attach.
 */
abstract class BaseOnboardingFragment(@LayoutRes layoutId: Int) : Fragment(layoutId), GeneratedComponentManager<Any> {
    /**
     * Lazy, so the component is built on first use and not while the fragment is being
     * constructed.
     */
    private val componentManager by lazy { FragmentComponentManager(this) }
    private var contextWrapper: ContextWrapper? = null
    private var injected = false

    /**
     * Returns null while the fragment has no context; otherwise the wrapper is made on the first
     * call and reused after that.
     */
    override fun getContext(): Context? {
        if (super.getContext() == null) return null
        return contextWrapper ?: FragmentComponentManager.createContextWrapper(super.getContext(), this)
            .also { contextWrapper = it }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The flag makes a later attach of the same instance skip injection.
        if (!injected) {
            injected = true
            (generatedComponent() as OnboardingFragmentInjector).injectOnboardingFragment(this as OnboardingFragment)
        }
    }

    /**
     * The inflater is wrapped too, so views inflated for this fragment see the Hilt context.
     */
    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater =
        LayoutInflater.from(FragmentComponentManager.createContextWrapper(super.onGetLayoutInflater(savedInstanceState), this))

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    /**
     * Hilt's factory wraps the default one, so Hilt view models can be created here.
     */
    override fun getDefaultViewModelProviderFactory(): ViewModelProvider.Factory =
        DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory())
}
