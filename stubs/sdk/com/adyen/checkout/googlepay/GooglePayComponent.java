// Stand-in for the Adyen Android SDK v4 (not served here): Google Pay is billing, so it answers
// unavailable unless a test sets it available.
package com.adyen.checkout.googlepay;

import android.app.Application;

import com.adyen.checkout.components.ComponentAvailableCallback;
import com.adyen.checkout.components.model.paymentmethods.PaymentMethod;

public class GooglePayComponent {
    public static final Provider PROVIDER = new Provider();

    public static class Provider {
        /** What availability checks answer; false unless a test sets it. */
        public boolean available = false;

        @SuppressWarnings({"rawtypes", "unchecked"})
        public void isAvailable(Application application, PaymentMethod paymentMethod,
                                GooglePayConfiguration configuration,
                                ComponentAvailableCallback callback) {
            callback.onAvailabilityResult(available, paymentMethod, configuration);
        }
    }
}
