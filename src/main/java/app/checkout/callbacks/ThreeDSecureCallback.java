/*
 * Handles a Braintree 3D Secure result for a CheckoutFragment. If the result carries a payment
 * method nonce, that nonce is submitted as a braintreeAuthorizationPayload together with the name
 * of the current payment type, or null when no type is known. If the result, method or nonce is
 * missing, an error is shown, and a non-null exception also shows one.
 */
package app.checkout.callbacks;

import com.app.tgtg.model.remote.order.AuthorizationPayload;
import com.app.tgtg.model.remote.payment.PaymentMethods;
import com.app.tgtg.model.remote.payment.PaymentType;
import com.braintreepayments.api.PaymentMethodNonce;
import com.braintreepayments.api.ThreeDSecureResult;
import com.braintreepayments.api.m1_2;

import kotlin.jvm.internal.Intrinsics;

/**
 * Callback for the 3D Secure result: submits the payment with the
 * returned nonce, or shows an error when there is none
 */
public final class ThreeDSecureCallback implements m1_2 {
    public final CheckoutFragment fragment;

    public ThreeDSecureCallback(CheckoutFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(ThreeDSecureResult threeDSecureResult, Exception exception) {
        CheckoutFragment this$0 = this.fragment;
        Intrinsics.checkNotNullParameter(this$0, "this$0");

        if (exception != null) this$0.showError();
        String type = null;
        // result becomes non-null exactly when a nonce is found and submitted. Setting it to the
        // type name first makes no difference, because Unit overwrites it straight after the
        // submission.
        Object result = null;

        if (threeDSecureResult != null) {
            PaymentMethodNonce method = threeDSecureResult.a;
            if (method != null) {
                String nonce = method.a;
                if (nonce != null) {
                    PaymentMethods paymentMethods = this$0.getPaymentViewModel().paymentMethods();
                    if (paymentMethods != null) {
                        PaymentType paymentType = paymentMethods.getPaymentType();
                        if (paymentType != null) {
                            type = paymentType.name();
                            result = type;
                        }
                    }
                    this$0.submitPayment(new AuthorizationPayload(false, type, "braintreeAuthorizationPayload", null, null, null, nonce));
                    result = kotlin.Unit.INSTANCE;
                }
            }
        }
        //no nonce was submitted
        if (result == null) this$0.showError();
    }

    /**
     * Shows the error for a non-null exception and does nothing for null.
     */
    public void handleError(Exception exception) {
        CheckoutFragment this$0 = this.fragment;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        if (exception != null) this$0.showError();
    }
}
