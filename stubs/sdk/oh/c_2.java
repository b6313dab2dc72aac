// Stand-in for a Firebase component that is told of a flag (not served here).
package oh;

public interface c_2 {
    void c(boolean flag);
}
