// Stand-in for Braze's in-app message web view client page-finished listener (minified, not served here).
package ee;

public interface a_2 {
    void onPageFinished();
}
