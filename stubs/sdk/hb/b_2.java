// Stand-in for the Facebook SDK's prediction history (not rebuilt here): keeps nothing.
package hb;

public final class b_2 {
    public static void a(String pathId, String predictedEvent) {
    }
}
