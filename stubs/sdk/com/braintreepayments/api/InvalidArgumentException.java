// Stand-in for Braintree's invalid-argument error (not served here).
package com.braintreepayments.api;

public class InvalidArgumentException extends BraintreeException {
    public InvalidArgumentException(String message) {
        super(message);
    }
}
