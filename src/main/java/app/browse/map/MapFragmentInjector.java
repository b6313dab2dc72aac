package app.browse.map;

/**
 * Injection hook on the generated fragment component: the Hilt base of BrowseMapHuawei casts its component to this
 * and calls it once per instance.
 */
public interface MapFragmentInjector {
    void injectBrowseMapHuawei(BrowseMapHuawei browseMapHuawei);
}
