// Stand-in for the Adyen Android SDK v4 (not served here): the card details the card component collects.
package com.adyen.checkout.components.model.payments.request;

import org.json.JSONException;
import org.json.JSONObject;

public class CardPaymentMethod extends PaymentMethodDetails {
    public String encryptedCardNumber;
    public String encryptedExpiryMonth;
    public String encryptedExpiryYear;
    public String encryptedSecurityCode;
    public String storedPaymentMethodId;

    @Override
    protected void putFields(JSONObject json) throws JSONException {
        json.putOpt("encryptedCardNumber", encryptedCardNumber);
        json.putOpt("encryptedExpiryMonth", encryptedExpiryMonth);
        json.putOpt("encryptedExpiryYear", encryptedExpiryYear);
        json.putOpt("encryptedSecurityCode", encryptedSecurityCode);
        json.putOpt("storedPaymentMethodId", storedPaymentMethodId);
    }
}
