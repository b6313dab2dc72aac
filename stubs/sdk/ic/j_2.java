// Stand-in for datatransport's Uploader (not served here): i is the store of its client-health metrics.
package ic;

public class j_2 {
    /** ClientHealthMetricsStore: counts events dropped for a reason, by log source. */
    public interface Metrics {
        void d(long count, gc.c_2.a_2 reason, String logSource);
    }

    public final Metrics i;

    public j_2(Metrics metrics) {
        this.i = metrics;
    }
}
