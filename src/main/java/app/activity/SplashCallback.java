/*
 * Contract the generated component is cast to for injecting the splash activity.
 */
package app.activity;

import com.app.tgtg.activities.SplashActivity;

public interface SplashCallback {
    void onSplashComplete(SplashActivity activity);
}
