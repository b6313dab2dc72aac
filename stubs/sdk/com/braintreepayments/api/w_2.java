// Stand-in for Braintree's callback of a card tokenization (minified, not served here).
package com.braintreepayments.api;

public interface w_2 {
    void b(CardNonce cardNonce, Exception error);
}
