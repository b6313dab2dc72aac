// Stand-in for DataTransport's event store (not served here)
package jc;

public interface d_2 {
    /** Removes old events; returns how many. */
    Object i();
}
