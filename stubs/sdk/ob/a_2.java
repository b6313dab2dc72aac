// Stand-in for the Facebook SDK's CrashShieldHandler; Facebook internals are not rebuilt here.
package ob;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public final class a_2 {
    private static final Set<Object> crashing = Collections.synchronizedSet(
            Collections.newSetFromMap(new WeakHashMap<Object, Boolean>()));

    /** isObjectCrashing: whether o has thrown under the shield before. */
    public static boolean b(Object o) {
        return crashing.contains(o);
    }

    /** handleThrowable: marks o as crashing, so later shielded calls on it are skipped. */
    public static void a(Throwable t, Object o) {
        crashing.add(o);
    }
}
