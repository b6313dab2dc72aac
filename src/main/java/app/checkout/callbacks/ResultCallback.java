package app.checkout.callbacks;

/**
 * Callback receiving a {@link CheckoutFragment}.
 */
public interface ResultCallback {
    /**
     * The only abstract method, so a lambda can implement this interface.
     */
    public void onResult(CheckoutFragment result);
}
