// Stand-in for the Facebook SDK's crash shield under the name app/startup/tasks/DelayedStartupTask uses.
package safety;

import crashshield.CrashShield;

public final class ErrorGuard {
    public static boolean isCrashing(Object o) {
        return CrashShield.isObjectCrashing(o);
    }

    public static void handle(Throwable e, Object o) {
        CrashShield.handleThrowable(e, o);
    }
}
