package app.onboarding;

/**
 * Injection hook on the generated fragment component: the Hilt base of OnboardingFragment casts its component to this
 * and calls it once per instance.
 */
public interface OnboardingFragmentInjector {
    void injectOnboardingFragment(OnboardingFragment onboardingFragment);
}
