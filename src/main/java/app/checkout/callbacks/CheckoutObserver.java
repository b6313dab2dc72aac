package app.checkout.callbacks;

import android.os.Handler;
import android.os.Looper;
import android.widget.Button;

import androidx.lifecycle.Observer;

import b9.c_2;

import com.adyen.checkout.components.ComponentError;
import com.adyen.checkout.components.GenericComponentState;
import com.app.tgtg.activities.checkout.viewmodels.PaymentViewModel;

import databinding.CheckoutBinding2;

import extensions.HttpErrors;

import pp.c1_2;

/**
 * One observer class serves two LiveData streams. The variant given at construction decides how
 * the value is cast, so a mismatched variant throws ClassCastException.
 */
public final class CheckoutObserver implements Observer {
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
                int i = CheckoutFragment.FRAGMENT_ID;
                c_2.i(checkoutFragment, "this$0");
                // Only the failed redirect to an app is handled, and only while a redirect is in
                // progress. Every other component error is ignored here.
                if (checkoutFragment.isRedirecting && c_2.d(componentError.getErrorMessage(), "Redirect to app failed.")) {
                    checkoutFragment.setLoading(false);
                    PaymentViewModel viewModel = checkoutFragment.getPaymentViewModel();
                    c1_2 paymentJob = viewModel.paymentJob;
                    if (paymentJob != null) {
                        paymentJob.A(null);
                    }
                    c1_2 statusJob = viewModel.statusJob;
                    if (statusJob != null) {
                        statusJob.A(null);
                    }
                    // The payment and status jobs are cancelled first, and the follow-up runs on
                    // the main thread 100 ms after this callback returns.
                    new Handler(Looper.getMainLooper()).postDelayed(new androidx.biometric.k_2(checkoutFragment, 3), 100);
                    return;
                }
                return;
            default:
                CheckoutFragment checkoutFragment2 = this.fragment;
                GenericComponentState state = (GenericComponentState) obj;
                int i2 = CheckoutFragment.FRAGMENT_ID;
                c_2.i(checkoutFragment2, "this$0");
                // State can arrive after the view is destroyed, so the binding is touched only
                // while a view exists.
                if (checkoutFragment2.getView() != null) {
                    CheckoutBinding2 checkoutBinding2 = checkoutFragment2.binding;
                    c_2.g(checkoutBinding2);
                    checkoutBinding2.btnPay.setEnabled(state.isValid());
                    CheckoutBinding2 checkoutBinding22 = checkoutFragment2.binding;
                    c_2.g(checkoutBinding22);
                    Button button = checkoutBinding22.btnPay;
                    c_2.h(button, "binding.btnPay");
                    // The click handler is replaced on every state so that payment always
                    // authorizes with the latest state.
                    HttpErrors.setOnClickAction(button, new CardPaymentAuthorizer(checkoutFragment2, state));
                    return;
                }
                return;
        }
    }
}
