// Stand-in for Braintree's PayPal checkout request (not served here): the amount and its currency.
package com.braintreepayments.api;

public class PayPalCheckoutRequest {
    public final String amount;
    public String currencyCode;

    public PayPalCheckoutRequest(String amount) {
        this.amount = amount;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }
}
