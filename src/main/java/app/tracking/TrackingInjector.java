package app.tracking;

import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.privacy.trackingconsent.TrackingConsentActivity;

/**
 * Injection hook on the generated component: the Hilt base of TrackingConsentActivity casts its component to this
 * and calls it once per instance.
 */
public interface TrackingInjector {
    void injectTrackingConsentActivity(TrackingConsentActivity trackingConsentActivity);
}
