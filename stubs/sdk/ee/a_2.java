// Stand-in for Play services tasks' Continuation (then = f); not served here.
package ee;

public interface a_2 {
    Object f(g_2 task) throws Exception;
}
