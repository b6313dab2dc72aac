// Stand-in for the Adyen Android SDK v4 (not served here): Google Pay is billing, so it answers
// unavailable unless a test sets it available.
package com.adyen.checkout.googlepay;

import android.app.Application;

import com.adyen.checkout.components.ComponentAvailableCallback;
import com.adyen.checkout.components.model.paymentmethods.PaymentMethod;

public class GooglePayComponent {
    /** The request codes of the Google Pay screens started; none opens here. */
    public final java.util.List<Integer> startedRequestCodes = new java.util.ArrayList<>();

    /** Starts Google Pay's own screen; the stand-in has none, so it only records the request. */
    public void startGooglePayScreen(android.app.Activity activity, int requestCode) {
        startedRequestCodes.add(requestCode);
    }

    public static final Provider PROVIDER = new Provider();

    public static class Provider {
        /** What availability checks answer; false unless a test sets it. */
        public boolean available = false;

        @SuppressWarnings({"rawtypes", "unchecked"})
        public GooglePayComponent get(androidx.lifecycle.ViewModelStoreOwner owner, PaymentMethod paymentMethod,
                                      GooglePayConfiguration configuration) {
            return new GooglePayComponent();
        }

        public void isAvailable(Application application, PaymentMethod paymentMethod,
                                GooglePayConfiguration configuration,
                                ComponentAvailableCallback callback) {
            callback.onAvailabilityResult(available, paymentMethod, configuration);
        }
    }
}
