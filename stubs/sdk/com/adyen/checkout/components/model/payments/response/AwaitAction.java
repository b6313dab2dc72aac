// Stand-in for the Adyen Android SDK v4 (not served here): the action to wait for the shopper to approve the payment elsewhere.
package com.adyen.checkout.components.model.payments.response;

public class AwaitAction extends Action {
}
