// Stand-in for a library's event tracker bound to a context (internal, not served here); it sends
// nothing.
package tracking;

import android.content.Context;

public class EventTracker {
    public final Context context;

    public EventTracker(Context context) {
        this.context = context;
    }
}
