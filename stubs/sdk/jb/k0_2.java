// Stand-in for the Facebook SDK's Utility (not rebuilt here): the app's label.
package jb;

import android.content.Context;

public final class k0_2 {
    public static Object m(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }
}
