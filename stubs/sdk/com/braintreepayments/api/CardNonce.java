// Stand-in for Braintree's card nonce (not served here); a is the nonce text.
package com.braintreepayments.api;

public class CardNonce extends PaymentMethodNonce {
    public CardNonce(String nonce) {
        super(nonce);
    }
}
