/*
 * Gives an embedded checkout bottom sheet its Hilt wiring. The host context is wrapped by
 * FragmentComponentManager, and the component behind generatedComponent is created on first use.
 * inject hands this fragment, cast to EmbeddedCheckoutFragment, to that component cast to
 * CheckoutFragmentCallback. Both onAttach overloads prepare the wrapper before injecting, and
 * getContext returns the wrapped context. Subclasses must be EmbeddedCheckoutFragment, or
 * injection throws ClassCastException.
 */
package app.checkout.callbacks;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.app.tgtg.activities.checkout.fragments.EmbeddedCheckoutFragment;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

public abstract class InjectableBottomSheetFragment extends BottomSheetDialogFragment implements GeneratedComponentManager<Object> {
    /**
     * Built lazily by initContextWrapper and kept for the fragment's lifetime; onAttach(Activity)
     * compares its activity with the newly supplied one.
     */
    public ContextWrapper contextWrapper;
    public boolean returnContextWhenDetached;
    /**
     * volatile so a manager created under the lock in generatedComponent() is fully visible to threads that skip
     * the lock.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentManagerLock = new Object();
    /**
     * Set before onFragmentReady runs, so repeated attaches, or a re-entrant call during
     * injection, do not inject twice.
     */
    public boolean injectionDone = false;

    @Override
    public Context getContext() {
        // A detached fragment normally yields null here; only when returnContextWhenDetached is
        // true does it still return the wrapper.
        if (super.getContext() == null && !returnContextWhenDetached) {
            return null;
        }
        initContextWrapper();
        return contextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // ViewModels created without an explicit factory go through Hilt's fragment factory, which
        // wraps the superclass's default factory.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object generatedComponent() {
        // Lazily creates the component manager, double-checked under the lock
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    public final void initContextWrapper() {
        if (contextWrapper == null) {
            Context context = super.getContext();
            contextWrapper = FragmentComponentManager.createContextWrapper(context, this);
            returnContextWhenDetached = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public void inject() {
        if (!this.injectionDone) {
            this.injectionDone = true;
            ((CheckoutFragmentCallback) generatedComponent()).onFragmentReady((EmbeddedCheckoutFragment) this);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initContextWrapper();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        // The returned inflater is a clone whose context is a fresh FragmentComponentManager
        // wrapper, built from the inflater rather than taken from the cached contextWrapper.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = this.contextWrapper;
        // Passes when nothing was attached before or the kept wrapper belongs to this activity;
        // otherwise fails with the given message.
        Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContextWrapper();
        inject();
    }
}
