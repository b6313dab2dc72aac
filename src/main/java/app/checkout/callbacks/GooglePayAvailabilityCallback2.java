package app.checkout.callbacks;

import com.adyen.checkout.components.ComponentAvailableCallback;
import com.adyen.checkout.components.base.Configuration;
import com.adyen.checkout.components.model.paymentmethods.PaymentMethod;
import com.app.tgtg.activities.checkout.fragments.EmbeddedCheckoutFragment;
import com.app.tgtg.model.remote.payment.PaymentMethods;

import app.functions.Callback;

/**
 * Adyen's Google Pay availability callback: when the SDK confirms availability for the given
 * payment methods, the callback stores the methods on the fragment's view model and notifies the
 * supplied consumer with the availability flag.
 */
public final class GooglePayAvailabilityCallback2 implements ComponentAvailableCallback {
    public final EmbeddedCheckoutFragment fragment;
    public final PaymentMethods paymentMethods;
    /**
     * Receives true or false on every availability result.
     */
    public final Callback googlePayConsumer;

    public GooglePayAvailabilityCallback2(EmbeddedCheckoutFragment embeddedCheckoutFragment, PaymentMethods paymentMethods, Callback booleanConsumer) {
        this.fragment = embeddedCheckoutFragment;
        this.paymentMethods = paymentMethods;
        this.googlePayConsumer = booleanConsumer;
    }

    @Override // com.adyen.checkout.components.ComponentAvailableCallback
    public final void onAvailabilityResult(boolean available, PaymentMethod paymentMethod, Configuration configuration) {
        EmbeddedCheckoutFragment embeddedCheckoutFragment = this.fragment;
        PaymentMethods methods = this.paymentMethods;
        Callback consumer = this.googlePayConsumer;
        EmbeddedCheckoutFragment.Factory factory = EmbeddedCheckoutFragment.Factory;
        // Only an available result replaces the view model's payment methods. Otherwise the
        // previous value stays.
        if (available) {
            embeddedCheckoutFragment.getViewModel().paymentMethod = methods;
        }
        // Called in both cases, so the consumer is the only place an unavailable result is
        // reported.
        consumer.accept(available);
    }
}
