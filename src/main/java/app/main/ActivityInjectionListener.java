/*
 * Hooks injection into the activity's context-available callback, passing the concrete
 * MainActivity to the injector that the activity's generated component provides.
 */
package app.main;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.app.tgtg.activities.main.MainActivity;

// Injects the activity once, as soon as its context becomes available.
public class ActivityInjectionListener implements OnContextAvailableListener {
   public final InjectableActivity activity;

   public ActivityInjectionListener(InjectableActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onContextAvailable(Context context) {
      if (!this.activity.injected) {
         // The flag is set before inject runs, so any later or nested call skips injection.
         this.activity.injected = true;
         ((ActivityInjector)this.activity.generatedComponent()).inject((MainActivity)this.activity);
      }

   }
}
