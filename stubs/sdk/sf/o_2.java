// Stand-in for Play Core's internal service connection manager: its pending task sources and their lock (not served here).
package sf;

public class o_2 {
    public final java.util.Set<Object> e = new java.util.HashSet<>();
    public final Object f = new Object();
}
