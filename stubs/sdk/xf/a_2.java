// Stand-in for Play Core's internal OnCompleteListener (not served here).
package xf;

public interface a_2 {
    void a(o_2 task);
}
