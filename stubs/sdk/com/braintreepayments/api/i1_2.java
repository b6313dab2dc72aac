// Stand-in for Braintree's 3-D Secure continuation (minified, not served here): without a
// configuration the verification ends with that error in the callback; with one, the looked-up
// result (no challenge needed) goes to the callback.
package com.braintreepayments.api;

import androidx.fragment.app.FragmentActivity;

public class i1_2 implements ConfigurationCallback {
    private final m1_2 callback;
    private final ThreeDSecureResult result;

    public i1_2(ThreeDSecureClient client, FragmentActivity activity, ThreeDSecureRequest request, ThreeDSecureResult result, m1_2 callback) {
        this.callback = callback;
        this.result = result;
    }

    @Override
    public void onResult(Object configuration, Exception error) {
        if (configuration == null) {
            callback.a(null, error != null ? error : new BraintreeException("3-D Secure is not available"));
        } else {
            callback.a(result, null);
        }
    }
}
