// Stand-in for Braintree's payment method nonce (not served here); a is the nonce text.
package com.braintreepayments.api;

public class PaymentMethodNonce {
    public final String a;

    public PaymentMethodNonce(String nonce) {
        this.a = nonce;
    }
}
