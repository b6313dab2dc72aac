// Stand-in for the Adyen Android SDK v4 (not served here): the state of the Google Pay component,
// made from the payment data of Google Pay's answer.
package com.adyen.checkout.googlepay;

import com.adyen.checkout.components.model.payments.request.PaymentComponentData;
import com.adyen.checkout.components.model.payments.request.PaymentMethodDetails;

public class GooglePayComponentState {
    private final PaymentComponentData<PaymentMethodDetails> data;
    private final boolean valid;

    public GooglePayComponentState(PaymentComponentData<PaymentMethodDetails> data, boolean valid) {
        this.data = data;
        this.valid = valid;
    }

    public PaymentComponentData<PaymentMethodDetails> getData() {
        return data;
    }

    public boolean isValid() {
        return valid;
    }
}
