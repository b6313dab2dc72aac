// Stand-in for R8's outlined StringBuilder start (minified, not a library class).
package android.support.v4.media;

public final class a_2 {
    public static StringBuilder b(String start) {
        return new StringBuilder(start);
    }
}
