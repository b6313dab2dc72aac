// Stand-in for a library's context holder (internal, not served here).
package tracking;

import android.content.Context;

public interface ContextProvider {
    Context getContext();
}
