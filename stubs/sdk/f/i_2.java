// Stand-in for Crashlytics' logger (not served here): lines go to Android's log.
package f;

public final class i_2 {
    public static final i_2 b = new i_2();

    public void o(String message) {
        android.util.Log.d("FirebaseCrashlytics", message);
    }

    public void I(String message) {
        android.util.Log.w("FirebaseCrashlytics", message);
    }
}
