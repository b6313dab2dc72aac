// Stand-in for the Adyen Android SDK v4 (not served here): an action the payment answer asks for.
package com.adyen.checkout.components.model.payments.response;

import com.adyen.checkout.core.model.ModelObject;

import org.json.JSONException;
import org.json.JSONObject;

public class Action extends ModelObject {
    private String type;
    private String paymentData;
    private String url;

    public static final Serializer<Action> SERIALIZER = new Serializer<Action>() {
        @Override
        public JSONObject serialize(Action modelObject) {
            JSONObject json = new JSONObject();
            try {
                json.putOpt("type", modelObject.type);
                json.putOpt("paymentData", modelObject.paymentData);
                json.putOpt("url", modelObject.url);
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            return json;
        }

        @Override
        public Action deserialize(JSONObject jsonObject) {
            String type = jsonObject.optString("type", null);
            // Only await and qrCode get their own subclasses here; any other type, redirect
            // included, gives a plain Action that carries the url itself, unlike the SDK, which
            // has a RedirectAction among others.
            Action action = "await".equals(type) ? new AwaitAction() : "qrCode".equals(type) ? new QrCodeAction() : new Action();
            action.type = type;
            action.paymentData = jsonObject.optString("paymentData", null);
            action.url = jsonObject.optString("url", null);
            return action;
        }
    };

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /** Where a redirect action sends the shopper; null for other actions. */
    public String getUrl() {
        return url;
    }

    public String getPaymentData() {
        return paymentData;
    }

    public void setPaymentData(String paymentData) {
        this.paymentData = paymentData;
    }
}
