/*
 * Handles two LiveData streams for CheckoutFragment, picked by the variant given at construction.
 * Variant 0 receives a string after a payment step. If the device can authenticate with
 * biometrics, it shows a popup offering to enable them, disables the payment controls and covers
 * the embedded checkout with a touch-blocking view. Otherwise it submits saved payment data if
 * there is any, or finishes the payment. Any other variant receives a Dotpay component state and
 * updates the pay button's enabled flag, its text and its click action.
 */
package app.checkout.callbacks;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import kotlin.jvm.internal.Intrinsics;

import com.adyen.checkout.components.GenericComponentState;
import com.app.tgtg.R;
import com.app.tgtg.activities.checkout.fragments.EmbeddedCheckoutFragment;
import com.app.tgtg.model.remote.payment.PaymentType;

import databinding.CheckoutBinding;

import app.util.HttpErrors;

import formatting.PriceFormatter;

import app.ui.ConfirmPopupBuilder;

public final class EmbeddedCheckoutObserver implements Observer {
    /**
     * 0 selects the biometrics and payment-completion branch, and any other value selects the
     * Dotpay component-state branch.
     */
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
                int i = CheckoutFragment.REQUEST_CODE;
                Intrinsics.checkNotNullParameter(checkoutFragment, "this$0");
                // Loading is cleared first, so it ends on both the popup path and the direct
                // payment path.
                checkoutFragment.setLoading(false);
                // BiometricManager.canAuthenticate returns 0 (BIOMETRIC_SUCCESS) only when the
                // requested authenticators, here flags 15, can be used; any other result skips the
                // popup and goes to the saved-data path below.
                if (androidx.biometric.BiometricManager.from(checkoutFragment.requireContext()).canAuthenticate(15) == 0) {
                    Intrinsics.checkNotNullExpressionValue(str, "it");
                    ConfirmPopupBuilder confirmPopupBuilder = new ConfirmPopupBuilder(checkoutFragment.requireActivity());
                    confirmPopupBuilder.setTitle(R.string.checkout_enble_biometrics_title);
                    confirmPopupBuilder.setMessage(R.string.checkout_enble_biometrics_description);
                    confirmPopupBuilder.setPositiveText(R.string.checkout_enble_biometrics_btn_yes);
                    // The positive action and the dismiss listener both receive the same observed
                    // string.
                    confirmPopupBuilder.setPositiveAction(new ReloadPaymentAction(checkoutFragment, str));
                    confirmPopupBuilder.setNegativeText(R.string.checkout_enble_biometrics_btn_no);
                    // No negative action is set; SaveBiometricsAction is attached as the dismiss
                    // listener instead.
                    confirmPopupBuilder.setDismissListener(new SaveBiometricsAction(checkoutFragment, str));
                    confirmPopupBuilder.focusable = false;
                    // The popup is anchored to this fragment's root view; requireView throws if
                    // the fragment has no view at this point.
                    View requireView = checkoutFragment.requireView();
                    Intrinsics.checkNotNullExpressionValue(requireView, "requireView()");
                    confirmPopupBuilder.setAnchorView(requireView);
                    confirmPopupBuilder.show();
                    // While the popup is open, the pay button, pay label and payment-method row
                    // are all disabled so they cannot start another action.
                    CheckoutBinding checkoutBinding2 = checkoutFragment.binding;
                    Intrinsics.checkNotNull(checkoutBinding2);
                    checkoutBinding2.payButton.setEnabled(false);
                    CheckoutBinding checkoutBinding22 = checkoutFragment.binding;
                    Intrinsics.checkNotNull(checkoutBinding22);
                    checkoutBinding22.payLabel.setEnabled(false);
                    CheckoutBinding checkoutBinding23 = checkoutFragment.binding;
                    Intrinsics.checkNotNull(checkoutBinding23);
                    checkoutBinding23.paymentMethodRow.setClickable(false);
                    CheckoutBinding checkoutBinding24 = checkoutFragment.binding;
                    Intrinsics.checkNotNull(checkoutBinding24);
                    // The embedded checkout is looked up only when the checkout container holds a
                    // child; an empty container returns straight away.
                    if (checkoutBinding24.checkoutContainer.getChildCount() > 0) {
                        // The lookup goes through the parent fragment manager. A missing fragment
                        // is skipped, but a fragment found under "CHECKOUT" must be an
                        // EmbeddedCheckoutFragment or the cast throws ClassCastException.
                        Fragment embeddedFragment = checkoutFragment.getParentFragmentManager().findFragmentByTag("CHECKOUT");
                        if (embeddedFragment != null) {
                            EmbeddedCheckoutFragment embeddedCheckoutFragment = (EmbeddedCheckoutFragment) embeddedFragment;
                            CheckoutBinding checkoutBinding = embeddedCheckoutFragment.getBinding();
                            Intrinsics.checkNotNull(checkoutBinding);
                            FrameLayout frameLayout = checkoutBinding.overlayContainer;
                            // A clickable transparent view on top blocks touches on the embedded checkout.
                            ImageView imageView = new ImageView(embeddedCheckoutFragment.requireContext());
                            // -1 by -1 is MATCH_PARENT in both directions, so the overlay fills
                            // the whole overlay container.
                            imageView.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
                            imageView.setBackgroundColor(androidx.core.content.ContextCompat.getColor(embeddedCheckoutFragment.requireContext(), android.R.color.transparent));
                            imageView.setClickable(true);
                            frameLayout.addView(imageView);
                        }
                        CheckoutBinding checkoutBinding25 = checkoutFragment.binding;
                        Intrinsics.checkNotNull(checkoutBinding25);
                        // Layout is requested again after the overlay was added to the embedded
                        // fragment's container.
                        checkoutBinding25.checkoutContainer.requestLayout();
                        return;
                    }
                    return;
                }
                // Without usable biometrics, saved data that is not null is submitted and null
                // falls through to finishPayment; the observed string is not used on this path.
                String savedData = checkoutFragment.getCheckoutSettings().getSavedPaymentData();
                // result stays null exactly when there was no saved data, and that null is what
                // selects finishPayment.
                kotlin.Unit result = null;
                if (savedData != null) {
                    checkoutFragment.submitPayment(savedData);
                    result = kotlin.Unit.INSTANCE;
                }
                if (result == null) {
                    checkoutFragment.finishPayment();
                    return;
                }
                return;
            default:
                CheckoutFragment checkoutFragment2 = this.fragment;
                GenericComponentState state = (GenericComponentState) obj;
                int i2 = CheckoutFragment.REQUEST_CODE;
                Intrinsics.checkNotNullParameter(checkoutFragment2, "this$0");
                if (checkoutFragment2.getView() != null) {
                    CheckoutBinding checkoutBinding26 = checkoutFragment2.binding;
                    Intrinsics.checkNotNull(checkoutBinding26);
                    // The enabled flag follows state.isValid(); updatePayButtonState runs after
                    // the button has been set here.
                    checkoutBinding26.payButton.setEnabled(state.isValid());
                    int titleResId = PaymentType.DOTPAY.getTitleResId();
                    String price = PriceFormatter.format(checkoutFragment2.getTotalPrice());
                    // The label is built from the Dotpay title resource and the total price
                    // formatted by PriceFormatter.
                    checkoutFragment2.updatePayButtonText(titleResId, price);
                    checkoutFragment2.updatePayButtonState();
                    CheckoutBinding checkoutBinding28 = checkoutFragment2.binding;
                    Intrinsics.checkNotNull(checkoutBinding28);
                    Button button2 = checkoutBinding28.payButton;
                    Intrinsics.checkNotNullExpressionValue(button2, "binding.payButton");
                    // The click action is replaced on every update, so a tap authorizes with the
                    // newest Dotpay state.
                    HttpErrors.setOnClickAction(button2, new DotpayPaymentAuthorizer(checkoutFragment2, state));
                    return;
                }
                return;
        }
    }
}
