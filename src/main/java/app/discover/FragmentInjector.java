/*
 * Injection contract that InjectableFragment calls once to fill DiscoverFragment's dependencies.
 */
package app.discover;

public interface FragmentInjector {

    void inject(DiscoverFragment fragment);
}
