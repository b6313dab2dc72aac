// Stand-in for Braintree's card client (not served here): billing, so tokenizing fails (no
// gateway) unless a test sets the nonce it answers with.
package com.braintreepayments.api;

public class CardClient {
    /** The nonce tokenizing answers with; null (unavailable) unless a test sets it. */
    public static String nonce = null;

    public CardClient(BraintreeClient client) {
    }

    public void tokenize(Card card, w_2 callback) {
        if (nonce == null) {
            callback.b(null, new BraintreeException("Braintree is not available"));
        } else {
            callback.b(new CardNonce(nonce), null);
        }
    }
}
