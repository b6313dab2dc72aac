// Stand-in for Braze's in-app message view wrapper with its page-finished hook (a marketing service not rebuilt here).
package c8;

public class a_2 {
    public static final String x = "Braze v25.0.0 .InAppMessageViewWrapper";
    public Opener u;
    public Object a_5;

    public interface Opener {
        void open(Object activity);
    }
}
