// Stand-in for Play Core's internal Task (not served here).
package xf;

public class o_2 {
}
