// Stand-in for Braintree's client (not served here): analytics events are kept; Braintree is billing,
// so there is no gateway configuration (requests fail) unless a test sets one.
package com.braintreepayments.api;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class BraintreeClient {
    /** The gateway configuration the client answers with; null (unavailable) unless a test sets it. */
    public static Object configuration = null;

    public final List<String> analyticsEvents = new ArrayList<>();

    /** The client token the backend issued for this session. */
    public final String authorization;

    public BraintreeClient() {
        this(null, null);
    }

    public BraintreeClient(Context context, String authorization) {
        this.authorization = authorization;
    }

    /** Sends an analytics event. */
    public void c(String event) {
        analyticsEvents.add(event);
    }

    /** Posts body to path; there is no gateway, so the callback gets a failure. */
    public void d(String path, String body, j1_2 callback) {
        callback.onResult(null, new BraintreeException("Braintree is not available"));
    }

    /** Fetches the gateway configuration: a failure without one. */
    public void b(ConfigurationCallback callback) {
        if (configuration == null || authorization == null) {
            callback.onResult(null, new BraintreeException("Braintree is not available"));
        } else {
            callback.onResult(configuration, null);
        }
    }
}
