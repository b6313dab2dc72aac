// Stand-in for an internal of the Braze SDK (not served here): a push broadcast's data.
package bo.app;

public class d2_2 {
}
