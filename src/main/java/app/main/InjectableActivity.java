package app.main;

import androidx.lifecycle.h0_2;

import app.activity.BaseActivity;

public abstract class InjectableActivity extends BaseActivity implements on.b_2 {
   public final Object componentLock = new Object();
   /**
    * Volatile, so a thread that skips the lock still sees a fully built manager.
    */
   public volatile dagger.hilt.android.internal.managers.a_2 componentManager;
   public boolean injected = false;

   public InjectableActivity() {
      // Registering the listener in the constructor puts it in place before the activity's context
      // becomes available.
      this.addOnContextAvailableListener(new ActivityInjectionListener(this));
   }

   @Override
   public h0_2.b_2 getDefaultViewModelProviderFactory() {
      return mn.a_2.a(this, super.getDefaultViewModelProviderFactory());
   }

   // Creates the component manager lazily with double-checked locking.
   @Override
   public final Object i() {
      if (this.componentManager == null) {
         synchronized(this.componentLock) {
            if (this.componentManager == null) {
               this.componentManager = new dagger.hilt.android.internal.managers.a_2(this);
            }
         }
      }

      return this.componentManager.i();
   }
}
