// Stand-in for Braintree's card nonce (not served here); a is the nonce text.
package com.braintreepayments.api;

public class CardNonce {
    public final String a;

    public CardNonce(String nonce) {
        this.a = nonce;
    }
}
