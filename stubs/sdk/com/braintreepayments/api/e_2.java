// Stand-in for Braintree's versioned API paths (minified, not served here).
package com.braintreepayments.api;

public class e_2 {
    public static String c(String path) {
        return "/v1/" + path;
    }
}
