/*
 * Injects the activity once its context is available, by casting its generated component to
 * SplashCallback. The injected flag makes later context events do nothing.
 */
package app.activity;

import android.content.Context;

import com.app.tgtg.activities.SplashActivity;

import androidx.activity.contextaware.OnContextAvailableListener;

public class SplashContextListener implements OnContextAvailableListener {
    public final InjectableActivity activity;

    public SplashContextListener(InjectableActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onContextAvailable(Context context) {
        // This cast to SplashActivity only succeeds when the activity is a SplashActivity.
        if (!activity.injected) {
            activity.injected = true;
            ((SplashCallback) activity.generatedComponent())
                    .onSplashComplete((SplashActivity) activity);
        }
    }
}
