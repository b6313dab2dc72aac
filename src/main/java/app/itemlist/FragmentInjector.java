/*
 * Declares the injection entry point that fills a FavoritesFragment's dependencies.
 */
package app.itemlist;

public interface FragmentInjector {
    void inject(FavoritesFragment favoritesFragment);
}
