// Stand-in for the Adyen Android SDK v4 (not served here): a payment method the shopper stored before.
package com.adyen.checkout.components.model.paymentmethods;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps only type, name and id, unlike the SDK's stored payment method, which also carries the
 * stored card's brand, last four digits and expiry.
 */
public class StoredPaymentMethod extends PaymentMethod {
    private String id;

    public static final Serializer<StoredPaymentMethod> SERIALIZER = new Serializer<StoredPaymentMethod>() {
        @Override
        public JSONObject serialize(StoredPaymentMethod modelObject) {
            JSONObject json = PaymentMethod.SERIALIZER.serialize(modelObject);
            try {
                json.putOpt("id", modelObject.id);
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            return json;
        }

        @Override
        public StoredPaymentMethod deserialize(JSONObject jsonObject) {
            StoredPaymentMethod method = new StoredPaymentMethod();
            method.setType(jsonObject.optString("type", null));
            method.setName(jsonObject.optString("name", null));
            method.id = jsonObject.optString("id", null);
            return method;
        }
    };

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
