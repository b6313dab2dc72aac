package app.checkout.callbacks;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;

import com.app.tgtg.R;
import com.app.tgtg.activities.checkout.fragments.EmbeddedCheckoutFragment;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

/**
 * Sets up the bottom-sheet behavior of the embedded checkout dialog when the dialog is shown.
 *
 * <p>It locates the {@code R.id.design_bottom_sheet} view inside the dialog, obtains its
 * {@link BottomSheetBehavior}, configures it, puts it in state 3 and attaches an
 * {@link EmbeddedCheckoutSheetCallback} so the fragment can react to sheet state changes.</p>
 */
public final class BottomSheetShowListener implements DialogInterface.OnShowListener {
    /**
     * Kept so onShow can configure this fragment; the DialogInterface passed to onShow is not
     * used.
     */
    public final EmbeddedCheckoutFragment fragment;

    public BottomSheetShowListener(EmbeddedCheckoutFragment embeddedCheckoutFragment) {
        this.fragment = embeddedCheckoutFragment;
    }

    @Override // android.content.DialogInterface.OnShowListener
    public final void onShow(DialogInterface dialogInterface) {
        EmbeddedCheckoutFragment embeddedCheckoutFragment = this.fragment;
        EmbeddedCheckoutFragment.Factory factory = EmbeddedCheckoutFragment.Factory;
        // If the dialog is gone or has no design_bottom_sheet view, nothing is configured and
        // bottomSheetBehavior on the fragment is left as it was.
        Dialog dialog = embeddedCheckoutFragment.getDialog();
        View view;
        if (dialog == null) {
            view = null;
        } else {
            view = dialog.findViewById(R.id.design_bottom_sheet);
        }
        if (view != null) {
            BottomSheetBehavior<View> behavior = BottomSheetBehavior.from(view);
            // Stored on the fragment first, because every following step reads the behavior back
            // from this field.
            embeddedCheckoutFragment.setBottomSheet(behavior);
            behavior.setFitToContents(false);
            BottomSheetBehavior<View> configuredBehavior = embeddedCheckoutFragment.getBottomSheet();
            configuredBehavior.setHalfExpandedRatio(0.0001F);
            BottomSheetBehavior<View> stateBehavior = embeddedCheckoutFragment.getBottomSheet();
            stateBehavior.setState(3);
            BottomSheetBehavior<View> callbackBehavior = embeddedCheckoutFragment.getBottomSheet();
            // A new callback is built on every show, and it is added only if the behavior does not
            // already hold an equal one.
            EmbeddedCheckoutSheetCallback sheetCallback = new EmbeddedCheckoutSheetCallback(embeddedCheckoutFragment);
            // register the sheet callback only once
            callbackBehavior.addBottomSheetCallback(sheetCallback);
        }
    }
}
