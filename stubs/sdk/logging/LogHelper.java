// Stand-in for the Huawei location kit's log helper (not served here)
package logging;

import android.util.Log;

public final class LogHelper {
    public static void info(String tag, String message) {
        Log.i(tag, message);
    }
}
