// Stand-in for Braintree's PayPal client (not served here): PayPal is billing, so the buyer's approval
// comes from a run (the nonce a test sets in approvedNonce); without one the buyer cancels the flow.
package com.braintreepayments.api;

import androidx.fragment.app.FragmentActivity;

public class PayPalClient {
    /** The nonce of the PayPal account the buyer approves with; null (the flow is cancelled) unless a test sets it. */
    public static String approvedNonce = null;

    public PayPalClient(BraintreeClient client) {
    }

    /** Runs PayPal's checkout flow for the request; the callback gets the account's nonce or the error. */
    public void tokenizePayPalAccount(FragmentActivity activity, PayPalCheckoutRequest request, t5.e_2.a_2 callback) {
        if (approvedNonce == null) {
            callback.d(null, new UserCanceledException("User canceled PayPal."));
        } else {
            callback.d(new PayPalAccountNonce(approvedNonce), null);
        }
    }
}
