// Stand-in for the Adyen Android SDK v4 (not served here): the details a Blik component collects.
package com.adyen.checkout.components.model.payments.request;

public class BlikPaymentMethod extends PaymentMethodDetails {
}
