// Stand-in for Firebase Crashlytics' analytics deferred proxy (not served here)
package providers;

import java.util.ArrayList;
import java.util.List;

import deferred.Callback;
import deferred.DeferredCallback;

public class CallbackHolder {
    public interface Delegate {
        void dispatch(Callback callback);
    }

    public Delegate delegate = new DeferredCallback();
    public final List<Callback> pending = new ArrayList<>();
}
