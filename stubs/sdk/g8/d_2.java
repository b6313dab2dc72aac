// Stand-in for Braze's in-app message web view client (not rebuilt here): the page-finished listener and its once-only flag.
package g8;

import java.util.concurrent.atomic.AtomicBoolean;

public class d_2 {
    public static final String j = "InAppMessageWebViewClient";
    public PageFinishedListener d;
    public final AtomicBoolean f = new AtomicBoolean(false);

    public interface PageFinishedListener {
        void onPageFinished();
    }
}
