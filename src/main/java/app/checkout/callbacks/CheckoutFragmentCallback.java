/*
 * Lets a caller be handed the checkout fragment through one method, once ready.
 */
package app.checkout.callbacks;

import com.app.tgtg.activities.checkout.fragments.EmbeddedCheckoutFragment;

/**
 * Callback receiving an {@link EmbeddedCheckoutFragment}.
 */
public interface CheckoutFragmentCallback {
    void onFragmentReady(EmbeddedCheckoutFragment fragment);
}
