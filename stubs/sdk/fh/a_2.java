// Stand-in for firebase-encoders' DataEncoder; not served here. Only the type is used here, no member.
package fh;

public interface a_2 {
}
