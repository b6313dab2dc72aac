// Stand-in for the Facebook SDK's crash shield (not rebuilt here): nothing is flagged, throwables
// are dropped.
package crashshield;

public final class CrashShield {
    private CrashShield() {
    }

    public static boolean isObjectCrashing(Object o) {
        return false;
    }

    public static void handleThrowable(Throwable e, Object o) {
    }
}
