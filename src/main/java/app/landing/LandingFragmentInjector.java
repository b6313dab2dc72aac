package app.landing;

/**
 * Injection hook on the generated fragment component: the Hilt base of LandingFragment casts its component to this
 * and calls it once per instance.
 */
public interface LandingFragmentInjector {
    void injectLandingFragment(LandingFragment landingFragment);
}
