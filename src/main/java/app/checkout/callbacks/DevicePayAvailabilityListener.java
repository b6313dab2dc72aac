/*
 * Reacts to a Boolean that says whether device pay is available, and sets which checkout controls
 * are shown. When it is available, the other-payment view is shown and the step layout is hidden.
 * The remote-config value "Google_Pay_Button_Experiment" then picks either the regular buy button
 * or one of four Google Pay button variants. When it is unavailable, the step layout and buy
 * button are shown and an analytics event is logged. noNumberLabel is the text given to
 * showBuyButton in both fallback paths.
 */
package app.checkout.callbacks;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;

import com.app.tgtg.activities.checkout.fragments.EmbeddedCheckoutFragment;

import java.util.Locale;

import analytics.Analytics;
import analytics.EventAction;
import app.config.RemoteConfig;
import databinding.CheckoutBinding;
import databinding.GooglePayBlackBinding;
import app.functions.Callback;
import layouts.GooglePayWhiteBinding;

/**
 * The DevicePayAvailabilityListener updates the EmbeddedCheckoutFragment
 * once it is known whether device pay is available
 */
public final class DevicePayAvailabilityListener implements Callback {
    public final EmbeddedCheckoutFragment fragment;
    /**
     * Label passed to showBuyButton. It must be non-null, because accept checks it and throws
     * otherwise.
     */
    public final String noNumberLabel;

    public DevicePayAvailabilityListener(EmbeddedCheckoutFragment fragment, String noNumberLabel) {
        this.fragment = fragment;
        this.noNumberLabel = noNumberLabel;
    }

    @Override
    public final void accept(Object o) {
        EmbeddedCheckoutFragment this$0 = fragment;
        String str = noNumberLabel;
        // A null result fails the non-null check below with an exception before it is ever
        // unboxed.
        Boolean it = (Boolean) o;
        EmbeddedCheckoutFragment.Factory factory = EmbeddedCheckoutFragment.Factory;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(str, "$stringNoNumber");
        Intrinsics.checkNotNullExpressionValue(it, "it");
        //device pay is available
        if (it) {
            // These two settings remain in effect for any experiment value other than Default or
            // Baseline. A value that matches none of the five names therefore changes no button
            // and leaves btnBuy as it was.
            this$0.setPaymentOtherVisible(true);
            this$0.setStepLayoutVisible(false);
            //the googlePay experiment decides which button is shown
            RemoteConfig config = RemoteConfig.instance;
            String experiment = RemoteConfig.store.getString("Google_Pay_Button_Experiment");
            // Both the config value and every constant are upper-cased with Locale.ROOT, so the
            // match ignores case and does not depend on the device language. For example,
            // "baseline" and "BASELINE" both match "Baseline".
            Locale locale = Locale.ROOT;
            String upperCase = experiment.toUpperCase(locale);
            Intrinsics.checkNotNullExpressionValue(upperCase, "this as java.lang.String).toUpperCase(Locale.ROOT)");
            String upperCase2 = "Default".toUpperCase(locale);
            Intrinsics.checkNotNullExpressionValue(upperCase2, "this as java.lang.String).toUpperCase(Locale.ROOT)");
            // Default and Baseline reverse the two settings above: the step layout comes back, the
            // other-payment view is hidden, the chosen payment method is cleared and the regular
            // buy button is shown with the label.
            if (Intrinsics.areEqual(upperCase, upperCase2) || Intrinsics.areEqual(upperCase, "Baseline".toUpperCase(locale))) {
                this$0.setStepLayoutVisible(true);
                this$0.setPaymentOtherVisible(false);
                this$0.getViewModel().paymentMethod = null;
                this$0.showBuyButton(str);
            } else if (Intrinsics.areEqual(upperCase, "Text_On_Button_White".toUpperCase(locale))) {
                // White variant with the text on the button: btnBuy is hidden and the white Google
                // Pay root is shown. Each lookup tolerates a null binding, in which case that view
                // is left unchanged.
                CheckoutBinding buttonBinding = this$0.getBinding();
                Button button = buttonBinding == null ? null : buttonBinding.btnBuy;
                // 8 is View.GONE and 0 is View.VISIBLE. Each variant hides btnBuy and shows
                // one Google Pay button.
                if (button != null) button.setVisibility(View.GONE);
                CheckoutBinding layoutBinding = this$0.getBinding();
                RelativeLayout relativeLayout = null;
                GooglePayWhiteBinding payWithGoogle = layoutBinding == null ? null : layoutBinding.btnGooglePayWhite;
                if (payWithGoogle != null) relativeLayout = (RelativeLayout) payWithGoogle.root;
                if (relativeLayout != null) relativeLayout.setVisibility(View.VISIBLE);
            } else if (Intrinsics.areEqual(upperCase, "Text_On_Button_Black".toUpperCase(locale))) {
                CheckoutBinding buttonBinding = this$0.getBinding();
                Button button2 = buttonBinding == null ? null : buttonBinding.btnBuy;
                if (button2 != null) button2.setVisibility(View.GONE);
                CheckoutBinding layoutBinding = this$0.getBinding();
                RelativeLayout relativeLayout2 = null;
                GooglePayBlackBinding payWithGoogle2 = layoutBinding == null ? null : layoutBinding.btnGooglePayBlack;
                if (payWithGoogle2 != null) {
                    relativeLayout2 = (RelativeLayout) payWithGoogle2.root;
                }
                if (relativeLayout2 != null) relativeLayout2.setVisibility(View.VISIBLE);
            } else if (Intrinsics.areEqual(upperCase, "Text_Above_Button_White".toUpperCase(locale))) {
                CheckoutBinding buttonBinding = this$0.getBinding();
                Button button3 = buttonBinding == null ? null : buttonBinding.btnBuy;
                if (button3 != null) button3.setVisibility(View.GONE);
                CheckoutBinding layoutBinding = this$0.getBinding();
                GooglePayWhiteBinding payWithGoogle3 = layoutBinding == null ? null : layoutBinding.btnGooglePayWhite;
                RelativeLayout relativeLayout3 = payWithGoogle3 == null ? null : (RelativeLayout) payWithGoogle3.root;
                if (relativeLayout3 != null) relativeLayout3.setVisibility(View.VISIBLE);
                CheckoutBinding labelBinding = this$0.getBinding();
                TextView textView = labelBinding == null ? null : labelBinding.googlePayHelperText;
                if (textView != null) textView.setVisibility(View.VISIBLE);
            } else if (Intrinsics.areEqual(upperCase, "Text_Above_Button_Black".toUpperCase(locale))) {
                CheckoutBinding buttonBinding = this$0.getBinding();
                Button button4 = buttonBinding == null ? null : buttonBinding.btnBuy;
                if (button4 != null) button4.setVisibility(View.GONE);
                CheckoutBinding layoutBinding = this$0.getBinding();
                GooglePayBlackBinding payWithGoogle4 = layoutBinding == null ? null : layoutBinding.btnGooglePayBlack;
                RelativeLayout relativeLayout4 = payWithGoogle4 == null ? null : (RelativeLayout) payWithGoogle4.root;
                if (relativeLayout4 != null) relativeLayout4.setVisibility(View.VISIBLE);
                CheckoutBinding labelBinding = this$0.getBinding();
                TextView textView2 = labelBinding != null ? labelBinding.googlePayHelperText : null;
                if (textView2 != null) textView2.setVisibility(View.VISIBLE);
            }
        } else {
            // Unavailable device pay falls back to the step layout and the buy button. The
            // analytics event records that device pay is unsupported.
            this$0.setStepLayoutVisible(true);
            this$0.setPaymentOtherVisible(false);
            this$0.showBuyButton(str);
            Analytics.INSTANCE.logEvent(EventAction.DEBUG_PAY_DEVICEPAY_UNSUPPORTED);
        }
    }
}
