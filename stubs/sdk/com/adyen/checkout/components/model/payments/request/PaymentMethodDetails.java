// Stand-in for the Adyen Android SDK v4 (not served here): the details of a payment method that a
// component hands back, sent to the server as JSON.
package com.adyen.checkout.components.model.payments.request;

import com.adyen.checkout.core.model.ModelObject;

import org.json.JSONException;
import org.json.JSONObject;

public class PaymentMethodDetails extends ModelObject {
    public String type;

    public static final Serializer<PaymentMethodDetails> SERIALIZER = new Serializer<PaymentMethodDetails>() {
        @Override
        public JSONObject serialize(PaymentMethodDetails modelObject) {
            JSONObject json = new JSONObject();
            try {
                json.putOpt("type", modelObject.type);
                modelObject.putFields(json);
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            return json;
        }

        @Override
        public PaymentMethodDetails deserialize(JSONObject jsonObject) {
            PaymentMethodDetails details = new PaymentMethodDetails();
            details.type = jsonObject.optString("type", null);
            return details;
        }
    };

    /** Writes the fields of the method's own details beside the type. */
    protected void putFields(JSONObject json) throws JSONException {
    }
}
