/*
 * Handles two kinds of LiveData updates from the card payment component, picked by the variant
 * passed at construction. Variant 0 receives a ComponentError. When a redirect to another app
 * failed, it turns loading off, cancels the view model's payment and status jobs and shows a
 * payment error. Any other variant receives a GenericComponentState and wires the pay button to
 * it. Both branches read and change state held by the CheckoutFragment given to the constructor.
 */
package app.checkout.callbacks;

import android.os.Handler;
import android.os.Looper;
import android.widget.Button;

import androidx.lifecycle.Observer;

import kotlin.jvm.internal.Intrinsics;

import com.adyen.checkout.components.ComponentError;
import com.adyen.checkout.components.GenericComponentState;
import com.app.tgtg.activities.checkout.viewmodels.PaymentViewModel;

import databinding.CheckoutBinding;

import app.util.HttpErrors;

import kotlinx.coroutines.Job;

public final class CheckoutObserver implements Observer {
    /**
     * 0 selects the error branch, and every other value selects the component-state branch.
     */
    public final int variant;
    public final CheckoutFragment fragment;

    public CheckoutObserver(CheckoutFragment checkoutFragment, int i) {
        this.variant = i;
        this.fragment = checkoutFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.variant) {
            case 0:
                CheckoutFragment checkoutFragment = this.fragment;
                ComponentError componentError = (ComponentError) obj;
                int i = CheckoutFragment.REQUEST_CODE;
                Intrinsics.checkNotNullParameter(checkoutFragment, "this$0");
                // Only this exact error text during a redirect is handled; any other error, or
                // this one outside a redirect, is ignored here.
                if (checkoutFragment.isRedirecting && Intrinsics.areEqual(componentError.getErrorMessage(), "Redirect to app failed.")) {
                    checkoutFragment.setLoading(false);
                    PaymentViewModel viewModel = checkoutFragment.getPaymentViewModel();
                    Job paymentJob = viewModel.paymentJob;
                    if (paymentJob != null) {
                        paymentJob.cancel(null);
                    }
                    Job statusJob = viewModel.statusJob;
                    if (statusJob != null) {
                        statusJob.cancel(null);
                    }
                    // The error is posted on the main looper 100 ms later instead of being shown
                    // at once, after loading was cleared and both jobs were cancelled.
                    new Handler(Looper.getMainLooper()).postDelayed(checkoutFragment::showPaymentError, 100);
                    return;
                }
                return;
            default:
                CheckoutFragment checkoutFragment2 = this.fragment;
                GenericComponentState state = (GenericComponentState) obj;
                int i2 = CheckoutFragment.REQUEST_CODE;
                Intrinsics.checkNotNullParameter(checkoutFragment2, "this$0");
                // When the fragment has no view, the pay button is not touched at all.
                if (checkoutFragment2.getView() != null) {
                    CheckoutBinding checkoutBinding2 = checkoutFragment2.binding;
                    Intrinsics.checkNotNull(checkoutBinding2);
                    checkoutBinding2.payButton.setEnabled(state.isValid());
                    CheckoutBinding checkoutBinding22 = checkoutFragment2.binding;
                    Intrinsics.checkNotNull(checkoutBinding22);
                    Button button = checkoutBinding22.payButton;
                    Intrinsics.checkNotNullExpressionValue(button, "binding.payButton");
                    // Each state update replaces the click action, so a tap authorizes with the
                    // latest component state rather than an older one.
                    HttpErrors.setOnClickAction(button, new CardPaymentAuthorizer(checkoutFragment2, state));
                    return;
                }
                return;
        }
    }
}
