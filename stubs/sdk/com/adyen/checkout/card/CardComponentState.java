// Stand-in for Adyen's card component state (not served here): what the card form collected and whether it is valid.
package com.adyen.checkout.card;

import com.adyen.checkout.components.model.payments.request.PaymentComponentData;
import com.adyen.checkout.components.model.payments.request.PaymentMethodDetails;

public class CardComponentState {
    public final PaymentComponentData<PaymentMethodDetails> data;
    private final boolean valid;

    public CardComponentState(PaymentComponentData<PaymentMethodDetails> data, boolean valid) {
        this.data = data;
        this.valid = valid;
    }

    public boolean isValid() {
        return valid;
    }
}
