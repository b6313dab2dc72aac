// Stand-in for an internal context store of a library merged into app/callbacks2/ContextListCallbacks (not served here).
package contextstore;

import transport.ContextRequest;

public class ContextStore {
    public Provider provider;

    public interface Provider {
        Object fetch(ContextRequest request);
    }
}
