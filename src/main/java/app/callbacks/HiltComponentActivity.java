package app.callbacks;

import androidx.lifecycle.ViewModelProvider;

import app.activity.BaseActivity;

public abstract class HiltComponentActivity extends BaseActivity implements on.b_2 {
    public volatile dagger.hilt.android.internal.managers.a_2 componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    public HiltComponentActivity() {
        // Registered in the constructor so injection happens as soon as the activity gets a
        // context.
        this.addOnContextAvailableListener(new SignUpOptionsContextListener(this));
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return mn.a_2.a(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object i() {
        // Double-checked locking. The volatile field lets the unlocked check see a fully built
        // manager, and the second check inside the lock stops two threads from both creating one.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new dagger.hilt.android.internal.managers.a_2(this);
                }
            }
        }
        return this.componentManager.i();
    }
}
