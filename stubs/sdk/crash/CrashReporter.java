// Stand-in for Firebase Crashlytics (not served here): keeps the collection flag; it sends no
// report.
package crash;


public final class CrashReporter {
    private static final CrashReporter INSTANCE = new CrashReporter();

    private boolean enabled;

    public static CrashReporter getInstance() {
        return INSTANCE;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void log(String message) {
    }

    public void recordException(Throwable error) {
    }
}
