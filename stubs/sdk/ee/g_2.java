// Stand-in for Play services tasks' Task; not served here. Only the type is used here, no member.
package ee;

public abstract class g_2 {
}
