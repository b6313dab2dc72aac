package app.browse.map;

/**
 * Injection contract that InjectableFragment calls at most once per map page.
 */
public interface BrowseMapInjector {

    void injectBrowseMapHuawei(BrowseMapHuawei fragment);
}
