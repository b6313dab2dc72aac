// Stand-in for Braintree's 3-D Secure client (not served here): no card verification runs; b is
// the client it sends through.
package com.braintreepayments.api;

public class ThreeDSecureClient {
    public final BraintreeClient b;

    public ThreeDSecureClient() {
        this(new BraintreeClient());
    }

    public ThreeDSecureClient(BraintreeClient client) {
        this.b = client;
    }
}
