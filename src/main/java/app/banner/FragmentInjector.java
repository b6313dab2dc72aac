/*
 * Contract the generated component is cast to for injecting a BrowseFragment.
 */
package app.banner;

public interface FragmentInjector {
    void injectFragment(BrowseFragment fragment);
}
