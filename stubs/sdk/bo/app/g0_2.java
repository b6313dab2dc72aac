// Stand-in for an internal of the Braze SDK (not served here): its broadcast receiver's deferred handling.
package bo.app;

import android.content.BroadcastReceiver;
import android.content.Intent;

public class g0_2 {
    public static class b {
        public static void a(b receiver, Intent intent, d2_2 data, BroadcastReceiver.PendingResult result) {
            if (result != null) {
                result.finish();
            }
        }
    }
}
