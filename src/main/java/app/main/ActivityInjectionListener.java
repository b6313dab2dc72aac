package app.main;

import android.content.Context;

import com.app.tgtg.activities.main.MainActivity;

// Injects the activity once, as soon as its context becomes available.
public class ActivityInjectionListener implements d.b_2 {
   public final InjectableActivity activity;

   public ActivityInjectionListener(InjectableActivity activity) {
      this.activity = activity;
   }

   /**
    * The injected flag makes repeated context callbacks harmless, so injection runs at most once
    * for each activity.
    */
   @Override
   public void a(Context context) {
      if (!this.activity.injected) {
         this.activity.injected = true;
         ((ActivityInjector)this.activity.i()).inject((MainActivity)this.activity);
      }

   }
}
