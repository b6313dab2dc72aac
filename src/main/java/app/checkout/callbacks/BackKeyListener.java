/*
 * Closes the checkout sheet when its dialog reports a released back key, and consumes that event;
 * any other key event returns false so the dialog handles it as usual.
 */
package app.checkout.callbacks;

import android.content.DialogInterface;
import android.view.KeyEvent;

public final class BackKeyListener implements DialogInterface.OnKeyListener {
    public final CheckoutFragment fragment;

    @Override // android.content.DialogInterface.OnKeyListener
    public final boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
        CheckoutFragment embeddedPaymentFragment = this.fragment;
        // Only a released back key closes the sheet
        if (keyEvent.getAction() == 0 || i != 4) {
            return false;
        }
        embeddedPaymentFragment.closeSheet(false);
        // Returning true keeps the dialog from also acting on the back key after closeSheet(false)
        // has run.
        return true;
    }

    public BackKeyListener(CheckoutFragment embeddedPaymentFragment) {
        this.fragment = embeddedPaymentFragment;
    }
}
