// Stand-in for the Adyen Android SDK v4 (not served here): a component's state, what it collected
// and whether that is complete.
package com.adyen.checkout.components;

import com.adyen.checkout.components.model.payments.request.PaymentComponentData;
import com.adyen.checkout.components.model.payments.request.PaymentMethodDetails;

public class GenericComponentState<T extends PaymentMethodDetails> {
    private final PaymentComponentData<T> data;
    private final boolean valid;

    public GenericComponentState(PaymentComponentData<T> data, boolean valid) {
        this.data = data;
        this.valid = valid;
    }

    public PaymentComponentData<T> getData() {
        return data;
    }

    public boolean isValid() {
        return valid;
    }
}
