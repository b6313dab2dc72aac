// Stand-in for Play Core's internal Provider (dagger-like `get`, minified `e`); not served here.
package sf;

public interface x_2 {
    Object e();
}
