/*
 * Connects the consent sheet to Hilt. A lazily built FragmentComponentManager supplies the
 * component, which is cast to ProfileFragmentInjector to inject the fragment. The same manager's
 * context wrapper backs both getContext and the layout inflater, and the view-model factory is
 * wrapped so that Hilt view models resolve. The cast in onAttach means only CookiesFragment can
 * use this base.
 */
package app.cookies

import android.content.Context
import android.content.ContextWrapper
import android.os.Bundle
import android.view.LayoutInflater
import androidx.lifecycle.ViewModelProvider
import app.tracking.ProfileFragmentInjector
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponentManager

/** Hilt's base of [CookiesFragment]: wraps the context for Hilt and injects the sheet once, on its first attach. */
abstract class InjectableCookiesFragment : BottomSheetDialogFragment(), GeneratedComponentManager<Any> {
    private val componentManager by lazy { FragmentComponentManager(this) }
    private var contextWrapper: ContextWrapper? = null
    /**
     * This is set before the injection call so that a later reattach does not inject again. It
     * stays true for the rest of the instance's life.
     */
    private var injected = false

    override fun getContext(): Context? {
        if (super.getContext() == null) return null
        // The wrapper is built on the first call after attach and then reused. Before attach the
        // base context is null, so null is returned and nothing is cached.
        return contextWrapper ?: FragmentComponentManager.createContextWrapper(super.getContext(), this)
            .also { contextWrapper = it }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (!injected) {
            injected = true
            (generatedComponent() as ProfileFragmentInjector).injectCookiesFragment(this as CookiesFragment)
        }
    }

    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val inflater = super.onGetLayoutInflater(savedInstanceState)
        // Clones the inflater onto a wrapped context so that views inflated by the sheet see the
        // fragment component.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this))
    }

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    override fun getDefaultViewModelProviderFactory(): ViewModelProvider.Factory =
        DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory())
}
