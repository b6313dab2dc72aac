package app.config;

import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.privacy.PrivacyActivity;

/**
 * Injection hook on the generated component: the Hilt base of PrivacyActivity casts its component to this
 * and calls it once per instance.
 */
public interface ConfigInjector {
    void injectPrivacyActivity(PrivacyActivity privacyActivity);
}
