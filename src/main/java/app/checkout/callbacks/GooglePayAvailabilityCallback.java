/*
 * Receives the Adyen availability result for Google Pay on a CheckoutFragment. If Google Pay is
 * available and a GooglePayConfiguration came with the result, a GooglePayComponent is obtained
 * for the host activity, stored on the fragment and its Google Pay screen started. Otherwise the
 * loading popup is dismissed and an error dialog about an unsupported card is shown.
 */
package app.checkout.callbacks;

import android.os.Bundle;
import android.widget.Toast;

import kotlin.jvm.internal.Intrinsics;

import com.adyen.checkout.components.ComponentAvailableCallback;
import com.adyen.checkout.components.base.Configuration;
import com.adyen.checkout.components.model.paymentmethods.PaymentMethod;
import com.adyen.checkout.googlepay.GooglePayComponent;
import com.adyen.checkout.googlepay.GooglePayConfiguration;
import com.app.tgtg.R;

import app.compat.MessageUtils;
import app.ui.ErrorDialogFragment;
import app.ui.LoadingPopup;
import utils.StringUtils2;

/**
 * The GooglePayAvailabilityCallback is the custom observer
 * for handling google pay availability
 */
public final class GooglePayAvailabilityCallback implements ComponentAvailableCallback {
    public final CheckoutFragment fragment;

    public GooglePayAvailabilityCallback(CheckoutFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onAvailabilityResult(boolean available, PaymentMethod paymentMethod, Configuration configuration) {
        CheckoutFragment this$0 = fragment;
        // The cast assumes any configuration given is a GooglePayConfiguration. A null
        // configuration passes the cast and leads to the error branch.
        GooglePayConfiguration paymentMethodConfiguration = (GooglePayConfiguration) configuration;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(paymentMethod, "paymentMethod");
        if (available && paymentMethodConfiguration != null) {
            // An exception from creating the component or starting the screen is reported. A
            // generic error toast is shown only while the fragment still has a context.
            try {
                this$0.googlePayComponent = GooglePayComponent.PROVIDER.get((androidx.lifecycle.ViewModelStoreOwner) this$0.requireActivity(), paymentMethod, paymentMethodConfiguration);
                GooglePayComponent googlePayComponent = this$0.googlePayComponent;
                Intrinsics.checkNotNull(googlePayComponent);
                googlePayComponent.startGooglePayScreen(this$0.requireActivity(), 1245);
            } catch (Exception e) {
                StringUtils2.reportError(e);
                if (this$0.getContext() != null) MessageUtils.showToast(this$0, R.string.generic_err_undefined_error, Toast.LENGTH_SHORT);
            }
        } else {
            // The dialog gets its title and message resources through its arguments under the keys
            // "title" and "message". It is added to the child fragment manager with the tag
            // "error_view".
            Bundle bundle = new Bundle();
            bundle.putInt("title", R.string.payment_error_title_card_not_supported);
            bundle.putInt("message", R.string.payment_error_description_card_not_supported);

            LoadingPopup loadingPopup = this$0.getLoadingPopup();
            if (loadingPopup != null) loadingPopup.dismissLoader();

            ErrorDialogFragment dialogFragment = new ErrorDialogFragment();
            dialogFragment.setArguments(bundle);
            dialogFragment.show(this$0.getChildFragmentManager(), "error_view");
        }
    }
}
