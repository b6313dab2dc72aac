// Stand-in for Braintree's client (not served here): analytics events are kept; requests reach no
// gateway and fail.
package com.braintreepayments.api;

import java.util.ArrayList;
import java.util.List;

public class BraintreeClient {
    public final List<String> analyticsEvents = new ArrayList<>();

    /** Sends an analytics event. */
    public void c(String event) {
        analyticsEvents.add(event);
    }

    /** Posts body to path; there is no gateway, so the callback gets a failure. */
    public void d(String path, String body, j1_2 callback) {
        callback.onResult(null, new BraintreeException("Braintree is not available"));
    }

    /** Fetches the gateway configuration; there is no gateway, so the callback gets a failure. */
    public void b(ConfigurationCallback callback) {
        callback.onResult(null, new BraintreeException("Braintree is not available"));
    }
}
