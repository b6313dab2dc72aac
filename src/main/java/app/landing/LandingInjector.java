package app.landing;

import com.app.tgtg.activities.access.landing.LandingActivity;

/**
 * Injection hook on the generated component: the Hilt base of LandingActivity casts its component to this
 * and calls it once per instance.
 */
public interface LandingInjector {
    void injectLandingActivity(LandingActivity landingActivity);
}
