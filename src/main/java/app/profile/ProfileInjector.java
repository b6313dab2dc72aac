package app.profile;

import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.ProfileActivity;

/**
 * Injection hook on the generated component: the Hilt base of ProfileActivity casts its component to this
 * and calls it once per instance.
 */
public interface ProfileInjector {
    void injectProfileActivity(ProfileActivity profileActivity);
}
