// Stand-in for Firebase components' OptionalProvider (not served here): its state constant.
package providers;

public final class OptionalProvider {
    public static int STATE;
}
