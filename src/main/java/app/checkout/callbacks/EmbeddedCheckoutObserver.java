package app.checkout.callbacks;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import b9.c_2;

import com.adyen.checkout.components.GenericComponentState;
import com.app.tgtg.R;
import com.app.tgtg.activities.checkout.fragments.EmbeddedCheckoutFragment;
import com.app.tgtg.model.remote.payment.PaymentType;

import databinding.CheckoutBinding;
import databinding.CheckoutBinding2;

import extensions.HttpErrors;

import formatting.PriceFormatter;

import app.ui.ConfirmPopupBuilder;

/**
 * Same two-variant pattern as CheckoutObserver. Variant 0 receives a String and every other
 * variant receives a GenericComponentState.
 */
public final class EmbeddedCheckoutObserver implements Observer {
    public final int variant;
    public final CheckoutFragment fragment;

    public EmbeddedCheckoutObserver(CheckoutFragment checkoutFragment, int i) {
        this.variant = i;
        this.fragment = checkoutFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.variant) {
            case 0:
                CheckoutFragment checkoutFragment = this.fragment;
                String str = (String) obj;
                int i = CheckoutFragment.FRAGMENT_ID;
                c_2.i(checkoutFragment, "this$0");
                checkoutFragment.setLoading(false);
                // If this biometric check returns 0, the user is offered biometrics before
                // anything else happens. Otherwise the flow goes straight to the saved payment
                // data.
                if (androidx.biometric.p_2.d(checkoutFragment.requireContext()).a(15) == 0) {
                    c_2.h(str, "it");
                    ConfirmPopupBuilder confirmPopupBuilder = new ConfirmPopupBuilder(checkoutFragment.requireActivity());
                    confirmPopupBuilder.title = checkoutFragment.getString(R.string.checkout_enble_biometrics_title);
                    confirmPopupBuilder.message = checkoutFragment.getString(R.string.checkout_enble_biometrics_description);
                    confirmPopupBuilder.setPositiveText(R.string.checkout_enble_biometrics_btn_yes);
                    // Both accepting and dismissing receive the same string, so either choice
                    // continues with it.
                    confirmPopupBuilder.setPositiveAction(new ReloadPaymentAction(checkoutFragment, str));
                    confirmPopupBuilder.setNegativeText(R.string.checkout_enble_biometrics_btn_no);
                    confirmPopupBuilder.dismissAction = new SaveBiometricsAction(checkoutFragment, str);
                    confirmPopupBuilder.focusable = false;
                    // requireView() throws if the view is already gone, so this branch assumes a
                    // live fragment view.
                    View requireView = checkoutFragment.requireView();
                    c_2.h(requireView, "requireView()");
                    confirmPopupBuilder.anchorView = requireView;
                    confirmPopupBuilder.show();
                    CheckoutBinding2 checkoutBinding2 = checkoutFragment.binding;
                    c_2.g(checkoutBinding2);
                    // While the popup is up, the pay button, its label and the payment method row
                    // are disabled so no second payment can start.
                    checkoutBinding2.btnPay.setEnabled(false);
                    CheckoutBinding2 checkoutBinding22 = checkoutFragment.binding;
                    c_2.g(checkoutBinding22);
                    checkoutBinding22.payLabel.setEnabled(false);
                    CheckoutBinding2 checkoutBinding23 = checkoutFragment.binding;
                    c_2.g(checkoutBinding23);
                    checkoutBinding23.paymentMethodRow.setClickable(false);
                    CheckoutBinding2 checkoutBinding24 = checkoutFragment.binding;
                    c_2.g(checkoutBinding24);
                    // The overlay is added only when the container holds an embedded checkout. The
                    // fragment tagged "CHECKOUT" is cast unchecked, so a different fragment under
                    // that tag would throw.
                    if (checkoutBinding24.checkoutContainer.getChildCount() > 0) {
                        Fragment embeddedFragment = checkoutFragment.getParentFragmentManager().G("CHECKOUT");
                        if (embeddedFragment != null) {
                            EmbeddedCheckoutFragment embeddedCheckoutFragment = (EmbeddedCheckoutFragment) embeddedFragment;
                            CheckoutBinding checkoutBinding = embeddedCheckoutFragment.binding;
                            c_2.g(checkoutBinding);
                            FrameLayout frameLayout = checkoutBinding.overlayContainer;
                            // A clickable transparent view on top blocks touches on the embedded checkout.
                            ImageView imageView = new ImageView(embeddedCheckoutFragment.requireContext());
                            imageView.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
                            imageView.setBackgroundColor(f0.a_2.b(embeddedCheckoutFragment.requireContext(), android.R.color.transparent));
                            imageView.setClickable(true);
                            frameLayout.addView(imageView);
                        }
                        CheckoutBinding2 checkoutBinding25 = checkoutFragment.binding;
                        c_2.g(checkoutBinding25);
                        // Relayout after the overlay is added so the container picks up the new
                        // child.
                        checkoutBinding25.checkoutContainer.requestLayout();
                        return;
                    }
                    return;
                }
                // With saved data, the payment is submitted. Without it, the payment is finished
                // directly.
                String savedData = checkoutFragment.getCheckoutSettings().getSavedPaymentData();
                vo.q_2 result = null;
                if (savedData != null) {
                    checkoutFragment.submitPayment(savedData);
                    result = vo.q_2.a;
                }
                // result stays null only when savedData was null.
                if (result == null) {
                    checkoutFragment.finishPayment();
                    return;
                }
                return;
            default:
                CheckoutFragment checkoutFragment2 = this.fragment;
                GenericComponentState state = (GenericComponentState) obj;
                int i2 = CheckoutFragment.FRAGMENT_ID;
                c_2.i(checkoutFragment2, "this$0");
                if (checkoutFragment2.getView() != null) {
                    CheckoutBinding2 checkoutBinding26 = checkoutFragment2.binding;
                    c_2.g(checkoutBinding26);
                    checkoutBinding26.btnPay.setEnabled(state.isValid());
                    // This variant always labels the button with the DOTPAY title. The text and
                    // state are refreshed before the click handler is replaced.
                    int titleResId = PaymentType.DOTPAY.getTitleResId();
                    String price = PriceFormatter.formatPrice(checkoutFragment2.getTotalPrice(), 0, 2);
                    checkoutFragment2.updatePayButtonText(titleResId, price);
                    checkoutFragment2.updatePayButtonState();
                    CheckoutBinding2 checkoutBinding28 = checkoutFragment2.binding;
                    c_2.g(checkoutBinding28);
                    Button button2 = checkoutBinding28.btnPay;
                    c_2.h(button2, "binding.btnPay");
                    HttpErrors.setOnClickAction(button2, new DotpayPaymentAuthorizer(checkoutFragment2, state));
                    return;
                }
                return;
        }
    }
}
