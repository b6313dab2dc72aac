package com.adyen.checkout.card;

import com.adyen.checkout.components.GenericComponentState;
import com.adyen.checkout.components.model.payments.request.CardPaymentMethod;
import com.adyen.checkout.components.model.payments.request.PaymentComponentData;

// Stand-in for the Adyen Android SDK v4 (not served here): the card component's state.
public class CardComponentState extends GenericComponentState<CardPaymentMethod> {
    public CardComponentState(PaymentComponentData<CardPaymentMethod> data, boolean valid) {
        super(data, valid);
    }
}
