// Stand-in for Braze's SDK start-up (a marketing service not rebuilt here): nothing to start.
package sdk;

public final class BrazeInitializer {
    public static void initialize() {
    }
}
