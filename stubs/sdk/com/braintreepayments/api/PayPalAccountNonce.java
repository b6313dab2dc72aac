// Stand-in for the Braintree SDK's PayPal account nonce (not served here)
package com.braintreepayments.api;

public class PayPalAccountNonce {
    private final String string;

    public PayPalAccountNonce(String string) {
        this.string = string;
    }

    public String getString() {
        return string;
    }
}
