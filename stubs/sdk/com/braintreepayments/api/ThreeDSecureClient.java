// Stand-in for Braintree's 3-D Secure client (not served here): no card verification runs.
package com.braintreepayments.api;

public class ThreeDSecureClient {
}
