package app.checkout.callbacks;

import android.widget.Button;

import androidx.lifecycle.Observer;

import kotlin.jvm.internal.Intrinsics;

import databinding.CheckoutBinding;
import formatting.PriceFormatter;
import app.util.HttpErrors;

import com.adyen.checkout.components.GenericComponentState;
import com.app.tgtg.model.remote.payment.PaymentType;

/**
 * The CheckoutStateObserver is a general callback (observer)
 * that enables the pay button for the component state and hooks it up to it
 */
public final class CheckoutStateObserver implements Observer {
    public final CheckoutFragment fragment;
    //pseudo enum, 0 - 1
    public final int type;

    public CheckoutStateObserver(CheckoutFragment fragment, int type) {
        this.fragment = fragment;
        this.type = type;
    }

    @Override
    public final void onChanged(Object value) {
        // Type 0 hooks the pay button to the MB Way authorizer. Any other type also updates the BLIK
        // header and layout, then hooks it to the BLIK authorizer.
        switch (type) {
            case 0: {
                CheckoutFragment this$0 = fragment;
                GenericComponentState it = (GenericComponentState) value;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                // The pay button lives in the view binding, so state changes that arrive while the
                // fragment has no view are dropped.
                if (this$0.getView() != null) {
                    CheckoutBinding checkoutBinding = this$0.binding;
                    Intrinsics.checkNotNull(checkoutBinding);
                    checkoutBinding.payButton.setEnabled(it.isValid());
                    //the pay button sends the current component state
                    CheckoutBinding checkoutBinding2 = this$0.binding;
                    Intrinsics.checkNotNull(checkoutBinding2);
                    Button button = checkoutBinding2.payButton;
                    Intrinsics.checkNotNullExpressionValue(button, "binding.payButton");
                    // The click listener is replaced on every state change, so a tap always sends
                    // the latest state, not the first one.
                    HttpErrors.setClickListener(button, new MbWayPaymentAuthorizer(this$0, it));
                }
            } break;
            default: {
                CheckoutFragment this$0 = fragment;
                GenericComponentState it = (GenericComponentState) value;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                if (this$0.getView() != null) {
                    CheckoutBinding checkoutBinding = this$0.binding;
                    Intrinsics.checkNotNull(checkoutBinding);
                    checkoutBinding.payButton.setEnabled(it.isValid());
                    // The header uses the BLIK title and the current total price.
                    this$0.setPaymentHeader(PaymentType.BLIK.getTitleResId(), PriceFormatter.format(this$0.getTotalPrice()));
                    this$0.updateLayout();
                    //the pay button sends the current component state
                    CheckoutBinding checkoutBinding2 = this$0.binding;
                    Intrinsics.checkNotNull(checkoutBinding2);
                    Button button = checkoutBinding2.payButton;
                    Intrinsics.checkNotNullExpressionValue(button, "binding.payButton");
                    HttpErrors.setClickListener(button, new BlikPaymentAuthorizer(this$0, it));
                }
            }
        }
    }
}
