// Stand-in for the Adyen Android SDK v4 (not served here): the details the MB WAY component collects: the shopper's phone number.
package com.adyen.checkout.components.model.payments.request;

import org.json.JSONException;
import org.json.JSONObject;

public class MBWayPaymentMethod extends PaymentMethodDetails {
    public String telephoneNumber;

    @Override
    protected void putFields(JSONObject json) throws JSONException {
        json.putOpt("telephoneNumber", telephoneNumber);
    }
}
