// Stand-in for the Adyen Android SDK v4 (not served here): the details the BLIK component collects: the code from the shopper's bank app.
package com.adyen.checkout.components.model.payments.request;

import org.json.JSONException;
import org.json.JSONObject;

public class BlikPaymentMethod extends PaymentMethodDetails {
    public String blikCode;

    @Override
    protected void putFields(JSONObject json) throws JSONException {
        json.putOpt("blikCode", blikCode);
    }
}
