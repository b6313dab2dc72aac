/*
 * Handles two Braintree callbacks for the checkout fragment. b receives a CardNonce: it installs a
 * new ThreeDSecureClient, formats the price for the current quantity into an amount string, and
 * starts verification with that amount and the nonce. a receives a ThreeDSecureResult: it submits
 * an authorization payload carrying the result's nonce string, the payment type name and the
 * checkbox state. Both report any exception through the fragment's showError.
 */
package app.checkout.callbacks;

import androidx.fragment.app.FragmentActivity;

import databinding.CheckoutBinding;
import app.payments.callbacks.MultiCallbackAdapter;
import com.app.tgtg.model.remote.order.AuthorizationPayload;
import com.app.tgtg.model.remote.payment.PaymentMethods;
import com.app.tgtg.model.remote.payment.PaymentType;
import com.app.tgtg.model.remote.payment.Price;
import com.app.tgtg.model.remote.payment.PriceCalculation;
import com.braintreepayments.api.CardNonce;
import com.braintreepayments.api.InvalidArgumentException;
import com.braintreepayments.api.PaymentMethodNonce;
import com.braintreepayments.api.ThreeDSecureRequest;
import com.braintreepayments.api.ThreeDSecureResult;
import com.braintreepayments.api.h1_2;
import com.braintreepayments.api.ThreeDSecureClient;
import com.braintreepayments.api.m1_2;

import java.math.BigDecimal;
import java.math.RoundingMode;

public final class ThreeDSecureHandler implements m1_2, com.braintreepayments.api.w_2 {
    public final CheckoutFragment fragment;

    public ThreeDSecureHandler(CheckoutFragment embeddedPaymentFragment) {
        this.fragment = embeddedPaymentFragment;
    }

    @Override // com.braintreepayments.api.w_2
    public void a(ThreeDSecureResult threeDSecureResult, Exception exc) {
        CheckoutFragment embeddedPaymentFragment = this.fragment;
        int i = CheckoutFragment.REQUEST_CODE;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(embeddedPaymentFragment, "this$0");
        // Loading is hidden before anything else, so it ends whether the result succeeds, fails or
        // is empty.
        embeddedPaymentFragment.hideLoading();
        // Submission needs the result, its nonce and the nonce's string all non-null; if any is
        // missing, nothing is submitted and only exc, if present, is reported.
        if (threeDSecureResult != null) {
            PaymentMethodNonce paymentMethodNonce = threeDSecureResult.a;
            if (paymentMethodNonce != null) {
                String str2 = paymentMethodNonce.a;
                if (str2 != null) {
                    PaymentMethods paymentMethods = embeddedPaymentFragment.getViewModel().getPaymentMethods();
                    PaymentType type;
                    String paymentType;
                    // Missing payment methods or a missing type give a null payment type in the
                    // payload instead of an exception.
                    if (paymentMethods != null && (type = paymentMethods.getPaymentType()) != null) {
                        paymentType = type.name();
                    } else {
                        paymentType = null;
                    }
                    CheckoutBinding checkoutBinding = embeddedPaymentFragment.binding;
                    kotlin.jvm.internal.Intrinsics.checkNotNull(checkoutBinding);
                    boolean checked = checkoutBinding.checkBox.isChecked();
                    embeddedPaymentFragment.submitAuthorization(new AuthorizationPayload(checked, paymentType, "braintreeAuthorizationPayload", null, null, null, str2));
                }
            }
        }
        // Checked separately from the result, so a non-null result and a non-null exception both
        // take effect: the payload is submitted and the error is shown.
        if (exc != null) {
            embeddedPaymentFragment.showError(exc);
        }
    }

    @Override // com.braintreepayments.api.m1_2
    public void b(CardNonce cardNonce, Exception exc) {
        CheckoutFragment embeddedPaymentFragment = this.fragment;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(embeddedPaymentFragment, "this$0");
        // A null nonce skips setup and verification entirely; only the exception check at the end
        // runs.
        if (cardNonce != null) {
            com.braintreepayments.api.BraintreeClient client = embeddedPaymentFragment.brainTreeClient;
            if (client == null) {
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("brainTreeClient");
                throw null;
            }
            // Each call replaces the fragment's ThreeDSecureClient with a new one built on the
            // current BraintreeClient; it is read back below through getThreeDSecureClient.
            embeddedPaymentFragment.setThreeDSecureClient(new ThreeDSecureClient(client));
            PriceCalculation priceCalculation = embeddedPaymentFragment.getViewModel().getPriceCalculation(embeddedPaymentFragment.getViewModel().quantity);
            Price price;
            // A missing price calculation for the view model's quantity, or a missing
            // tax-inclusive price, ends here with loading hidden and exc shown, or an
            // InvalidArgumentException when exc is null.
            if (priceCalculation == null) {
                price = null;
            } else {
                price = priceCalculation.getPriceIncludingTaxes();
            }
            if (price != null) {
                embeddedPaymentFragment.prepareThreeDSecure();
            } else {
                embeddedPaymentFragment.hideLoading();
                embeddedPaymentFragment.showError(exc != null ? exc : new InvalidArgumentException("The price is not available"));
                return;
            }
            kotlin.jvm.internal.Intrinsics.checkNotNull(price);
            // The price for the chosen quantity, in minor units, is scaled by decimals: 2500 with
            // 2 decimals becomes 25.0, sent as "25.00".
            double minorUnits = price.getMinorUnits();
            int decimals = price.getDecimals();
            int i = 0;
            while (i < decimals) {
                i++;
                // Division happens in double, so fractional amounts survive; with 0 decimals the
                // value stays whole; the string is rounded to exactly that many decimals.
                minorUnits /= 10;
            }
            ThreeDSecureRequest threeDSecureRequest = new ThreeDSecureRequest();
            // setScale with HALF_UP pins the string to exactly that many decimal places; with 0
            // decimals the loop is skipped, so 500 minor units become "500".
            threeDSecureRequest.b = BigDecimal.valueOf(minorUnits).setScale(decimals, RoundingMode.HALF_UP).toPlainString();
            // The formatted amount goes into b and the card nonce's a goes into a; the check below
            // tests those two fields.
            threeDSecureRequest.a = cardNonce.a;
            threeDSecureRequest.g = "2";
            ThreeDSecureClient threeDSecureClient = embeddedPaymentFragment.getThreeDSecureClient();
            kotlin.jvm.internal.Intrinsics.checkNotNull(threeDSecureClient);
            FragmentActivity requireActivity = embeddedPaymentFragment.requireActivity();
            // This adapter is passed along with the request when verification starts, and is
            // called directly with a failure when it cannot start.
            MultiCallbackAdapter callback = new MultiCallbackAdapter(embeddedPaymentFragment, threeDSecureRequest, 2);
            // Verification needs both nonce and amount
            if (threeDSecureRequest.b != null && threeDSecureRequest.a != null) {
                threeDSecureClient.b.b(new h1_2(threeDSecureClient, callback, requireActivity, threeDSecureRequest));
            } else {
                // The adapter's a gets a null result and the error, and the client is not used.
                callback.a(null, new InvalidArgumentException("The ThreeDSecureRequest nonce and amount cannot be null"));
            }
        }
        // Also runs after a successful setup when exc is non-null, so an error can be shown
        // alongside a started verification.
        if (exc != null) {
            int i = CheckoutFragment.REQUEST_CODE;
            embeddedPaymentFragment.showError(exc);
        }
    }
}
