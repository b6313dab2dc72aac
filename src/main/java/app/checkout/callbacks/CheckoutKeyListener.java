/*
 * Handles key events on the checkout dialog. When Back is released, it dismisses any loading
 * popup. It then either refreshes the fragment at a later step or dismisses it at the first step.
 */
package app.checkout.callbacks;

import android.content.DialogInterface;
import android.view.KeyEvent;

import kotlin.jvm.internal.Intrinsics;

import com.app.tgtg.activities.checkout.fragments.EmbeddedCheckoutFragment;

import app.ui.LoadingPopup;

/**
 * Dialog key listener that steps back in the checkout, or closes it,
 * when the hardware Back button is released
 */
public final class CheckoutKeyListener implements DialogInterface.OnKeyListener {
    public final EmbeddedCheckoutFragment fragment;

    public CheckoutKeyListener(EmbeddedCheckoutFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        EmbeddedCheckoutFragment this$0 = this.fragment;
        EmbeddedCheckoutFragment.Factory factory = EmbeddedCheckoutFragment.Factory;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        // Only a Back event whose action is not ACTION_DOWN (such as ACTION_UP) gets past this
        // check. Key-down events and every other key return false, so the dialog handles them as
        // usual.
        if (event.getAction() == KeyEvent.ACTION_DOWN || keyCode != KeyEvent.KEYCODE_BACK) return false;
        LoadingPopup loadingDialog = this$0.getLoadingDialog();
        if (loadingDialog != null) loadingDialog.dismissLoader();
        // From step 2 upward, the buy and other-payment options are re-enabled and refresh(false)
        // is called instead of closing. At step 1 or below, the fragment is dismissed.
        if (this$0.getCurrentStep() > 1) {
            this$0.setBuyEnabled(true);
            this$0.setPaymentOtherEnabled(true);
            this$0.refresh(false);
        } else {
            this$0.dismiss();
        }
        return true;
    }
}
