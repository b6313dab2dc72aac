// Stand-in for the Adyen Android SDK v4 (not served here): Google Pay is billing, so it answers
// unavailable unless a test sets it available. Its screen is started for a result that a run answers
// (Google Pay's payment data JSON under EXTRA_PAYMENT_DATA); that result makes the component's state.
package com.adyen.checkout.googlepay;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.adyen.checkout.components.ComponentAvailableCallback;
import com.adyen.checkout.components.base.BasePaymentComponent;
import com.adyen.checkout.components.model.paymentmethods.PaymentMethod;
import com.adyen.checkout.components.model.payments.request.GooglePayPaymentMethod;
import com.adyen.checkout.components.model.payments.request.PaymentComponentData;
import com.adyen.checkout.components.model.payments.request.PaymentMethodDetails;

import org.json.JSONObject;

public class GooglePayComponent extends BasePaymentComponent<GooglePayComponentState> {
    /** The action of Google Pay's screen, and the extra of its answer that holds the payment data JSON. */
    public static final String ACTION_LOAD_PAYMENT_DATA = "com.google.android.gms.wallet.ACTION_LOAD_PAYMENT_DATA";
    public static final String EXTRA_PAYMENT_DATA = "com.google.android.gms.wallet.PaymentData";

    private String token = null;

    public GooglePayComponent(PaymentMethod paymentMethod) {
        super(paymentMethod);
    }

    /** Starts Google Pay's own screen for a result. */
    public void startGooglePayScreen(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(ACTION_LOAD_PAYMENT_DATA), requestCode);
    }

    /** Google Pay's screen answered: its payment data's token makes the state (valid with a token). */
    public void handleActivityResult(int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK || data == null) return;
        JSONObject paymentData;
        try {
            paymentData = new JSONObject(data.getStringExtra(EXTRA_PAYMENT_DATA));
        } catch (Exception e) {
            paymentData = new JSONObject();
        }
        JSONObject tokenization = paymentData.optJSONObject("paymentMethodData");
        tokenization = tokenization == null ? null : tokenization.optJSONObject("tokenizationData");
        token = tokenization == null ? null : tokenization.optString("token", null);
        notifyStateChanged();
    }

    @Override
    protected GooglePayComponentState createComponentState() {
        GooglePayPaymentMethod method = new GooglePayPaymentMethod();
        method.type = "paywithgoogle";
        method.googlePayToken = token;
        PaymentComponentData<PaymentMethodDetails> data = new PaymentComponentData<>();
        data.setPaymentMethod(method);
        return new GooglePayComponentState(data, token != null && !token.isEmpty());
    }

    public static final Provider PROVIDER = new Provider();

    public static class Provider {
        /** What availability checks answer; false unless a test sets it. */
        public boolean available = false;

        public GooglePayComponent get(androidx.lifecycle.ViewModelStoreOwner owner, PaymentMethod paymentMethod,
                                      GooglePayConfiguration configuration) {
            return new GooglePayComponent(paymentMethod);
        }

        public void isAvailable(Application application, PaymentMethod paymentMethod,
                                GooglePayConfiguration configuration,
                                ComponentAvailableCallback callback) {
            callback.onAvailabilityResult(available, paymentMethod, configuration);
        }
    }
}
