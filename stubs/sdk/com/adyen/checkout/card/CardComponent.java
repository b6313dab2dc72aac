package com.adyen.checkout.card;

// Stand-in for the Adyen Android SDK v4 (not served here): the card form component; whether it
// pays with a card stored before.
public class CardComponent {
    private final boolean storedPaymentMethod;

    public CardComponent(boolean storedPaymentMethod) {
        this.storedPaymentMethod = storedPaymentMethod;
    }

    public boolean isStoredPaymentMethod() {
        return storedPaymentMethod;
    }
}
