/*
 * Observes a CheckoutFragment's payment flow in one of two roles, chosen by type. Type 0 takes the
 * ActionComponentData that comes back from a redirect payment and submits it for authorization
 * under the stored paymentId. If that id is missing, it first restores it from saved resume data.
 * Any other type follows a GenericComponentState: it enables the pay button when the state is
 * valid and binds the button to an IdealPaymentAuthorizer for that state.
 */
package app.checkout.callbacks;

import android.widget.Button;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import kotlin.jvm.internal.Intrinsics;

import com.adyen.checkout.components.ActionComponentData;
import com.adyen.checkout.components.GenericComponentState;
import com.app.tgtg.R;
import com.app.tgtg.activities.checkout.viewmodels.PaymentViewModel;
import com.app.tgtg.model.remote.order.AuthorizationPayload;

import analytics.Analytics;
import analytics.EventAction;
import databinding.CheckoutBinding;
import app.payment.ResumePaymentData;
import settings.AppSettings2;
import app.ui.LoadingPopup;
import app.util.HttpErrors;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

import kotlinx.coroutines.Job;

/**
 * The PaymentRedirectObserver is a general observer
 * that authorizes redirect payment results and
 * hooks the pay button up to the component state
 */
public final class PaymentRedirectObserver implements Observer {
    public final CheckoutFragment fragment;
    //pseudo enum, 0 - 1
    public final int type;

    public PaymentRedirectObserver(CheckoutFragment fragment, int type) {
        this.fragment = fragment;
        this.type = type;
    }

    @Override
    public final void onChanged(Object t) {
        switch (type) {
            //redirectPayments
            case 0: {
                CheckoutFragment this$0 = fragment;
                ActionComponentData it = (ActionComponentData) t;
                Intrinsics.checkNotNullParameter(this$0, "this$0");

                //the paymentId may be missing from the saved state
                if (this$0.getViewModel().getPaymentId() == null) {
                    AppSettings2 settings = AppSettings2.INSTANCE;
                    // Resume data counts only if its initTime is non-zero and less than 12 minutes
                    // old. For example, data started 11 minutes ago passes, while data from 13
                    // minutes ago fails.
                    boolean payRecreateAvail = settings.getResumeData().initTime != 0 && System.currentTimeMillis() - settings.getResumeData().initTime < TimeUnit.MINUTES.toMillis(12);
                    //no paymentId in savedState and resume data unavailable
                    if (!payRecreateAvail) {
                        // With no paymentId to authorize, the method dismisses the loader, shows a
                        // generic error toast, tracks the failure with the reason "PaymentId is
                        // null" and returns before any submission.
                        LoadingPopup loadingPopup = this$0.getLoadingPopup();
                        if (loadingPopup != null) loadingPopup.dismissLoader();
                        Toast.makeText(this$0.requireContext(), R.string.generic_err_undefined_error, Toast.LENGTH_SHORT).show();
                        Analytics.AnalyticsLogger.trackEventWithParam(EventAction.DEBUG_PAY_REDIRECT_FAILED, "Reason", "PaymentId is null");
                        return;
                    } else {
                        //payment recreation data available but paymentId is null, restore it
                        ResumePaymentData rData = settings.getResumeData();
                        PaymentViewModel viewModel = this$0.getViewModel();
                        String paymentId = rData.paymentId;

                        Objects.requireNonNull(viewModel);
                        Intrinsics.checkNotNullParameter(paymentId, "id");
                        // The resume data's paymentId is stored in the view model's savedState
                        // under "paymentId". It must be non-null, or the check above throws.
                        viewModel.savedState.set("paymentId", paymentId);
                        Analytics.AnalyticsLogger.trackEvent(EventAction.DEBUG_PAY_REDIRECT_PAYMENT_ID_RESTORED);
                    }
                }
                this$0.hideErrorState();
                // Any pending job on the view model is cancelled before the new authorization is
                // submitted.
                Job job = this$0.getViewModel().pendingJob;
                if (job != null) job.cancel(null);
                PaymentViewModel viewModel = this$0.getViewModel();
                String paymentId = this$0.getViewModel().getPaymentId();
                // At this point paymentId is expected to come from the saved state or the restore
                // above. checkNotNull throws if it is still null.
                Intrinsics.checkNotNull(paymentId);
                String details = String.valueOf(it.getDetails());
                String str = it.getPaymentData();
                // The payload holds the guest-checkout flag, the type
                // "adyenAdditionalAuthorizationPayload", the details as a string and the payment
                // data. It is sent with the provider "ADYEN". String.valueOf turns null details
                // into the text "null".
                viewModel.submitAuthorization(paymentId, "ADYEN", new AuthorizationPayload(this$0.getViewModel().guestCheckout, null, "adyenAdditionalAuthorizationPayload", null, details, str, null));
            } break;
            default: {
                CheckoutFragment this$0 = fragment;
                GenericComponentState it = (GenericComponentState) t;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                // The pay button is changed only while the fragment has a view; otherwise the
                // state update is ignored.
                if (this$0.getView() != null) {
                    CheckoutBinding checkoutBinding2 = this$0.binding;
                    Intrinsics.checkNotNull(checkoutBinding2);
                    checkoutBinding2.payButton.setEnabled(it.isValid());
                    //the pay button sends the current component state
                    CheckoutBinding checkoutBinding3 = this$0.binding;
                    Intrinsics.checkNotNull(checkoutBinding3);
                    Button button = checkoutBinding3.payButton;
                    Intrinsics.checkNotNullExpressionValue(button, "binding.payButton");
                    HttpErrors.setClickListener(button, new IdealPaymentAuthorizer(this$0, it));
                }
            }
        }
    }
}
