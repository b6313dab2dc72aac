// Stand-in for the Facebook SDK's memory-info collector (not rebuilt here): collects nothing.
package monitoring;

import android.app.ActivityManager;

public final class MemoryInfoCollector {
    public static void collect(ActivityManager manager) {
    }
}
