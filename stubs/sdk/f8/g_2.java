// Stand-in for Play services tasks' Continuation under its minified name (not served here).
package f8;

public interface g_2 {
    Object f(ee.g_2 task);
}
