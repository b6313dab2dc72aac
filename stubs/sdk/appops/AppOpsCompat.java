// Stand-in for androidx core's AppOpsManagerCompat internals (its Api29Impl is not public): the members AppHelpers calls.
package appops;

import android.app.AppOpsManager;
import android.content.Context;

public final class AppOpsCompat {
    /**
     * No API-level check here; AndroidX returns MODE_IGNORED (1) below API 23 instead of calling
     * AppOpsManager.
     */
    public static int noteOpNoThrow(Context context, String op, String packageName) {
        return context.getSystemService(AppOpsManager.class).noteProxyOpNoThrow(op, packageName);
    }

    public static final class Api29 {
        public static AppOpsManager getManager(Context context) {
            return context.getSystemService(AppOpsManager.class);
        }

        public static int checkOp(AppOpsManager manager, String op, int uid, String packageName) {
            return manager == null ? 1 : manager.checkOpNoThrow(op, uid, packageName);
        }

        public static String getOpPackage(Context context) {
            return context.getOpPackageName();
        }
    }
}
