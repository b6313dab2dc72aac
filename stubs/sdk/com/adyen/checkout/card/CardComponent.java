// Stand-in for Adyen's card component (not served here): no card form runs; it never shows a stored card.
package com.adyen.checkout.card;

public class CardComponent {
    public boolean isStoredPaymentMethod() {
        return false;
    }
}
