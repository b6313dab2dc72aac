// Stand-in for the Facebook SDK's global state (not rebuilt here): the application context set at
// start.
package sdk;

import android.content.Context;

public final class Sdk {
    private static Context applicationContext;

    private Sdk() {
    }

    public static void setApplicationContext(Context context) {
        applicationContext = context.getApplicationContext();
    }

    public static Context getApplicationContext() {
        return applicationContext;
    }
}
