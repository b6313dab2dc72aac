// Stand-in for DataTransport's client health metrics source (not served here).
package jc;

public interface c_2 {
    Object c();
}
