/*
 * Activity base that creates its generated dependency component lazily and on a context-available
 * listener uses it to inject the activity once. View models get a factory from the component
 * wrapped around the default one.
 */
package app.activity;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import dagger.hilt.internal.GeneratedComponentManager;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class InjectableActivity extends AppCompatActivity implements GeneratedComponentManager<Object> {

    /**
     * Monitor for the double-checked creation of componentManager.
     */
    public final Object componentLock = new Object();
    public volatile ActivityComponentManager componentManager;
    /**
     * Set by SplashContextListener so injection happens at most once per instance.
     */
    public boolean injected = false;

    public InjectableActivity() {
        // Registered in the constructor so it runs when the context first becomes available,
        // before any later lifecycle callbacks.
        addOnContextAvailableListener(new SplashContextListener(this));
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object generatedComponent() {
        // The volatile field plus a second null check under the lock ensure only one manager is
        // created even if threads race here.
        if (this.componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }
}
