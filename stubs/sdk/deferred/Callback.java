// Stand-in for Firebase Crashlytics' breadcrumb handler (not served here)
package deferred;

public interface Callback {
    void handleBreadcrumb(String breadcrumb);
}
