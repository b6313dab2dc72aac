// Stand-in for an internal of the Braze SDK (not served here)
package bo.app;

public final class l1_2 {
    /** A request of the given object succeeded. */
    public static void a(t1_2 owner, Void result) {
    }

    /** A request of the given object failed. */
    public static void a(t1_2 owner, Exception error) {
    }

    /** A load for a context and its list succeeded (app/callbacks2/ContextListCallbacks); nothing to do here. */
    public static void a(android.content.Context context, java.util.List<?> cards, Void result) {
    }
}
