// Stand-in for the Facebook SDK's model manager (not served here)
package eb;

public final class c_2 {
    /** One model task: its use case, asset URI and version. */
    public static class b_2 {
        public String a;
        public String c;
        public String d;
    }
}
