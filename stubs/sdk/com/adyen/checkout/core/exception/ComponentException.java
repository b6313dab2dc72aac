// Stand-in for the Adyen Checkout SDK (not served here)
package com.adyen.checkout.core.exception;

public class ComponentException extends RuntimeException {
    public ComponentException(String message) {
        super(message);
    }
}
