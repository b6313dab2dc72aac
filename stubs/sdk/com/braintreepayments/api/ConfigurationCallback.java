// Stand-in for Braintree's ConfigurationCallback (not served here): the gateway configuration, or why there is none.
package com.braintreepayments.api;

public interface ConfigurationCallback {
    void onResult(Object configuration, Exception error);
}
