// Stand-in for an unidentified SDK's intent parameters (not served here).
package mf;

public class r_2 {
}
