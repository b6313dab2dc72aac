// Stand-in for Braintree's ThreeDSecureResultCallback (minified, not served here).
package com.braintreepayments.api;

public interface m1_2 {
    void a(ThreeDSecureResult result, Exception error);
}
