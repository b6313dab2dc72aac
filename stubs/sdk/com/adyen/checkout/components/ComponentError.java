// Stand-in for the Adyen Android SDK v4 (not served here): an error a component reports.
package com.adyen.checkout.components;

public class ComponentError {
    private final String errorMessage;

    public ComponentError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
