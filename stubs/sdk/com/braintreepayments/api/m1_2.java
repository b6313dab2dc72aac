package com.braintreepayments.api;

// Stand-in for Braintree's tokenize callback (not served here; minified).
public interface m1_2 {
    void b(CardNonce cardNonce, Exception error);
}
