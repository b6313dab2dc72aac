// Stand-in for the Facebook SDK task that a feature callback schedules (runnable d); Facebook internals are not rebuilt here, so it has no work.
package v2;

public final class f_2 {
    public static final Runnable d = () -> {
    };
}
