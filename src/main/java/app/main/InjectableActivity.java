/*
 * Base activity wired for Hilt: its constructor registers the one-time injection listener, it
 * supplies Hilt's view-model factory wrapping the default one, and it lazily builds its component
 * manager.
 */
package app.main;

import androidx.lifecycle.ViewModelProvider;

import app.activity.BaseActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class InjectableActivity extends BaseActivity implements GeneratedComponentManager<Object> {
   public final Object componentLock = new Object();
   /**
    * volatile makes the assigned manager visible to every thread, which the unlocked first check
    * below relies on.
    */
   public volatile ActivityComponentManager componentManager;
   public boolean injected = false;

   public InjectableActivity() {
      // Registered in the constructor so the listener is in place before the context becomes
      // available.
      this.addOnContextAvailableListener(new ActivityInjectionListener(this));
   }

   @Override
   public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
      return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
   }

   // Creates the component manager lazily with double-checked locking.
   @Override
   public final Object generatedComponent() {
      if (this.componentManager == null) {
         synchronized(this.componentLock) {
            if (this.componentManager == null) {
               this.componentManager = new ActivityComponentManager(this);
            }
         }
      }

      // Both paths end here, so all callers share the single manager built for this activity.
      return this.componentManager.generatedComponent();
   }
}
