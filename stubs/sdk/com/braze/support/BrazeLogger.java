// Stand-in for Braze's logger (a marketing service not rebuilt here): tags and debug lines go to Android's log.
package com.braze.support;

import android.util.Log;

public class BrazeLogger {
    public static String getBrazeLogTag(Class<?> cls) {
        return "Braze v25.0.0 ." + cls.getName();
    }

    public static void v(String tag, String message) {
        Log.v(tag, message);
    }

    public static void e(String tag, String message, Throwable error) {
        Log.e(tag, message, error);
    }

    public static void d(String tag, String message) {
        Log.d(tag, message);
    }

    /** Braze reads a system log-level property here; the stand-in keeps Android's default. */
    public static void checkForSystemLogLevelProperty() {
    }
}
