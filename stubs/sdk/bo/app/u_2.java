// Stand-in for an internal of the Braze SDK (not served here)
package bo.app;

import android.content.Context;

public final class u_2 {
    public static void a(Context context) {
    }
}
