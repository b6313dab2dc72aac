package com.braintreepayments.api;

// Stand-in for Braintree's callback of a card tokenization (not served here).
public interface CardTokenizeCallback {
    void onResult(CardNonce cardNonce, Exception error);
}
