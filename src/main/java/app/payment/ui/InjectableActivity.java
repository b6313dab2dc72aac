/*
 * Base activity that sets up Hilt injection itself. The constructor registers a listener that
 * injects once a context is available. generatedComponent creates the ActivityComponentManager
 * lazily, and view model creation is routed through Hilt's activity factory.
 */
package app.payment.ui;

import androidx.lifecycle.ViewModelProvider;

import app.activity.BaseActivity;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class InjectableActivity extends BaseActivity implements GeneratedComponentManager<Object> {
    public final Object componentLock = new Object();
    /**
     * volatile lets the double-checked creation in generatedComponent publish a fully built
     * manager to other threads.
     */
    public volatile ActivityComponentManager componentManager;
    /**
     * Set by the injection listener before it injects, so a repeated context callback does not
     * inject again.
     */
    public boolean injected = false;

    public InjectableActivity() {
        addOnContextAvailableListener(new PaymentDetailInjectionListener(this));
    }

    @Override
    public final Object generatedComponent() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

}
