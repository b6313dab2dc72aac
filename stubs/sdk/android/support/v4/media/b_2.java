// Stand-in for the Cardinal SDK's action-code names (minified, not served here).
package android.support.v4.media;

public class b_2 {
    private static final String[] NAMES = {"ERROR", "SUCCESS", "NOACTION", "FAILURE", "CANCEL", "TIMEOUT"};

    public static String c(int actionCode) {
        return actionCode >= 0 && actionCode < NAMES.length ? NAMES[actionCode] : "UNKNOWN";
    }
}
