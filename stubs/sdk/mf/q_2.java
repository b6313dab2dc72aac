// Stand-in for an unidentified SDK's client built from a context and its intent parameters (not served here).
package mf;

public class q_2 {
    public final android.content.Context context;
    public final r_2 params;

    public q_2(android.content.Context context, r_2 params) {
        this.context = context;
        this.params = params;
    }
}
