package app.tracking;

import app.cookies.CookiesFragment;

/**
 * Injection hook on the generated fragment component: the Hilt base of CookiesFragment casts its component to this
 * and calls it once per instance.
 */
public interface ProfileFragmentInjector {
    void injectCookiesFragment(CookiesFragment cookiesFragment);
}
