// Stand-in for DataTransport's synchronization guard (not served here)
package kc;

public final class a_2 {
    public interface a_3 {
        Object b();
    }
}
