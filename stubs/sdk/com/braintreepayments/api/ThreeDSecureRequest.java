// Stand-in for Braintree's 3-D Secure request (not served here): a the nonce, b the amount, g the version.
package com.braintreepayments.api;

public class ThreeDSecureRequest {
    public String a;
    public String b;
    public String g;
}
