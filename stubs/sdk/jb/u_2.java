// Stand-in for an internal of the Facebook SDK (not served here)
package jb;

public final class u_2 {
    public static class a_2 {
        public void a() {
        }
    }
}
