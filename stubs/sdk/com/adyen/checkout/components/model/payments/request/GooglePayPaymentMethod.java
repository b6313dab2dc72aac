// Stand-in for the Adyen Android SDK v4 (not served here): the details the Google Pay component hands back: the token of Google Pay's answer.
package com.adyen.checkout.components.model.payments.request;

import org.json.JSONException;
import org.json.JSONObject;

public class GooglePayPaymentMethod extends PaymentMethodDetails {
    public String googlePayToken;

    @Override
    protected void putFields(JSONObject json) throws JSONException {
        json.putOpt("googlePayToken", googlePayToken);
    }
}
