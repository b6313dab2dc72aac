// Stand-in for Firebase Crashlytics' breadcrumb source (not served here)
package deferred;

public interface CallbackRegistry {
    void addCallback(Callback callback);
}
