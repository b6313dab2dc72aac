// Stand-in for an unidentified paging-list library's refresh callback (not served here).
package listscreen.callback;

public interface RefreshCallback {
    void onRefresh();
}
