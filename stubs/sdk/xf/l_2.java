// Stand-in for Play Core's internal TaskCompletionSource (not served here).
package xf;

public class l_2 {
}
