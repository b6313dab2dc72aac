package com.braintreepayments.api;

// Stand-in for Braintree's invalid-argument error (not served here).
public class InvalidArgumentException extends BraintreeException {
    public InvalidArgumentException(String message) {
        super(message);
    }
}
