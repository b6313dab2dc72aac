// Stand-in for the Adyen Android SDK v4 (not served here): a payment method as the server describes it.
package com.adyen.checkout.components.model.paymentmethods;

import com.adyen.checkout.core.model.ModelObject;

import org.json.JSONException;
import org.json.JSONObject;

public class PaymentMethod extends ModelObject {
    private String type;
    private String name;
    private org.json.JSONArray issuers;

    public static final Serializer<PaymentMethod> SERIALIZER = new Serializer<PaymentMethod>() {
        @Override
        public JSONObject serialize(PaymentMethod modelObject) {
            JSONObject json = new JSONObject();
            try {
                json.putOpt("type", modelObject.type);
                json.putOpt("name", modelObject.name);
                json.putOpt("issuers", modelObject.issuers);
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            return json;
        }

        @Override
        public PaymentMethod deserialize(JSONObject jsonObject) {
            PaymentMethod paymentMethod = new PaymentMethod();
            paymentMethod.type = jsonObject.optString("type", null);
            paymentMethod.name = jsonObject.optString("name", null);
            paymentMethod.issuers = jsonObject.optJSONArray("issuers");
            return paymentMethod;
        }
    };

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /** The banks the shopper picks from (id and name of each), for issuer-list methods; null for others. */
    public org.json.JSONArray getIssuers() {
        return issuers;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
