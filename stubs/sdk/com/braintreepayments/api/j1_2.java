// Stand-in for Braintree's answer handler of a 3-D Secure nonce upgrade (minified, not served
// here): passes the failure or the nonce on to the callback.
package com.braintreepayments.api;

import checkout.CheckoutThreeDSecureCallback;

public class j1_2 {
    private final CardNonce nonce;
    private final CheckoutThreeDSecureCallback callback;

    public j1_2(ThreeDSecureClient client, CardNonce nonce, CheckoutThreeDSecureCallback callback) {
        this.nonce = nonce;
        this.callback = callback;
    }

    public void onResult(String response, Exception error) {
        if (error != null) {
            callback.a(null, error);
        } else {
            callback.a(new ThreeDSecureResult(nonce), null);
        }
    }
}
