// Stand-in for an internal of the Braze SDK (not served here)
package bo.app;

public class t1_2 {
}
