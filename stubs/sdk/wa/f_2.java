// Stand-in for the Facebook SDK's app-event queue (not rebuilt here): nothing is queued, so a flush sends nothing.
package wa;

public final class f_2 {
    public static void d(m_2 reason) {
    }
}
