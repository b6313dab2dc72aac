// Stand-in for Firebase Crashlytics' breadcrumb source used until analytics is available (not served
// here): it drops what it is given
package deferred;

import providers.CallbackHolder;

public class DeferredCallback implements CallbackHolder.Delegate {
    @Override
    public void dispatch(Callback callback) {
    }
}
