/*
 * Base activity that lazily builds one Hilt activity component and has it inject the activity once
 * a context exists. The constructor registers a SignUpOptionsContextListener, which reads and sets
 * the shared injected flag and calls generatedComponent; the view model factory is wrapped so Hilt
 * can supply view models.
 */
package app.callbacks;

import androidx.lifecycle.ViewModelProvider;

import app.activity.BaseActivity;

public abstract class HiltComponentActivity extends BaseActivity implements dagger.hilt.internal.GeneratedComponentManager<Object> {
    public volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    public HiltComponentActivity() {
        this.addOnContextAvailableListener(new SignUpOptionsContextListener(this));
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: the volatile field lets later calls skip the lock, and the
        // second check inside the lock stops two threads from each creating a manager.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }
}
