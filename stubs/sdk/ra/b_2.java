// Stand-in for an unidentified device-data SDK's error logger (not served here): logs nothing.
package ra;

public class b_2 {
    private static final b_2 instance = new b_2();

    public static b_2 f() {
        return instance;
    }

    public void d(String code, String message, Object extra) {
    }
}
