package app.tracking;

import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.privacy.trackingconsent.TrackingConsentDetailActivity;

/**
 * Injection hook on the generated component: the Hilt base of TrackingConsentDetailActivity casts its component to this
 * and calls it once per instance.
 */
public interface ConsentInjector {
    void injectTrackingConsentDetailActivity(TrackingConsentDetailActivity trackingConsentDetailActivity);
}
