// Stand-in for Crashlytics' deferred proxy of the NDK native component (not served here).
package crashlyticsndk;

import java.util.concurrent.atomic.AtomicReference;

public final class NativeComponentProxy {
    public final AtomicReference<NativeComponent> availableComponent = new AtomicReference<>();
}
