// Stand-in for Braintree's start of a 3-D Secure verification (minified, not served here): without
// a configuration the verification ends with that error in the callback; with one, the lookup finds
// the card needs no challenge and hands back the request's nonce. The client keeps the request.
package com.braintreepayments.api;

import androidx.fragment.app.FragmentActivity;

public class h1_2 implements ConfigurationCallback {
    private final m1_2 callback;
    private final ThreeDSecureRequest request;

    public h1_2(ThreeDSecureClient client, m1_2 callback, FragmentActivity activity, ThreeDSecureRequest request) {
        this.callback = callback;
        this.request = request;
        client.requests.add(request);
    }

    @Override
    public void onResult(Object configuration, Exception error) {
        if (configuration == null) {
            callback.a(null, error != null ? error : new BraintreeException("3-D Secure is not available"));
        } else {
            callback.a(new ThreeDSecureResult(new CardNonce(request.a)), null);
        }
    }
}
