// Stand-in for Braintree's 3-D Secure continuation (minified, not served here): without a
// configuration the verification ends with that error in the callback.
package com.braintreepayments.api;

import androidx.fragment.app.FragmentActivity;

public class i1_2 implements ConfigurationCallback {
    private final m1_2 callback;

    public i1_2(ThreeDSecureClient client, FragmentActivity activity, ThreeDSecureRequest request, ThreeDSecureResult result, m1_2 callback) {
        this.callback = callback;
    }

    @Override
    public void onResult(Object configuration, Exception error) {
        callback.a(null, error != null ? error : new BraintreeException("3-D Secure is not available"));
    }
}
