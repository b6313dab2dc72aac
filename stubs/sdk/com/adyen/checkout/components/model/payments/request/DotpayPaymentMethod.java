// Stand-in for the Adyen Android SDK v4 (not served here): the details the Dotpay component collects: the shopper's bank.
package com.adyen.checkout.components.model.payments.request;

import org.json.JSONException;
import org.json.JSONObject;

public class DotpayPaymentMethod extends PaymentMethodDetails {
    public String issuer;

    @Override
    protected void putFields(JSONObject json) throws JSONException {
        json.putOpt("issuer", issuer);
    }
}
