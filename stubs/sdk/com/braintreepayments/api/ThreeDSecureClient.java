// Stand-in for Braintree's 3-D Secure client (not served here): no card verification runs; b is
// the client it sends through.
package com.braintreepayments.api;

import java.util.ArrayList;
import java.util.List;

public class ThreeDSecureClient {
    public final BraintreeClient b;

    /** The verifications started with this client, in their order. */
    public final List<ThreeDSecureRequest> requests = new ArrayList<>();

    public ThreeDSecureClient() {
        this(new BraintreeClient());
    }

    public ThreeDSecureClient(BraintreeClient client) {
        this.b = client;
    }
}
