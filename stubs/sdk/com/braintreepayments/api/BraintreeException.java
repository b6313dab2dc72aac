// Stand-in for Braintree's error (not served here).
package com.braintreepayments.api;

public class BraintreeException extends Exception {
    public BraintreeException(String message) {
        super(message);
    }
}
