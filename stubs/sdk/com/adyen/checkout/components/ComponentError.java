package com.adyen.checkout.components;

// Stand-in for the Adyen Android SDK v4 (not served here): an error a component reports.
public class ComponentError {
    private final String errorMessage;

    public ComponentError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
