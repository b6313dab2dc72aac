package app.onboarding;

import com.app.tgtg.activities.access.onboarding.OnboardingActivity;

/**
 * Injection hook on the generated component: the Hilt base of OnboardingActivity casts its component to this
 * and calls it once per instance.
 */
public interface OnboardingInjector {
    void injectOnboardingActivity(OnboardingActivity onboardingActivity);
}
