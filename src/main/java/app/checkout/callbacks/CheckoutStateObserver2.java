package app.checkout.callbacks;

import android.view.View;

import androidx.lifecycle.Observer;

import com.app.tgtg.R;
import com.app.tgtg.activities.checkout.fragments.EmbeddedCheckoutFragment;
import com.app.tgtg.model.remote.order.AbortState;

import app.ui.ConfirmPopupBuilder;
import app.ui.LoadingPopup;

/**
 * Kind 0 shows a generic error popup when the observed value is true. Other kinds dismiss the
 * loading popup and, when a refresh is pending, show a popup describing whether the order was
 * canceled, already canceled, or past the cancellation deadline.
 */
public final class CheckoutStateObserver2 implements Observer {
    public final EmbeddedCheckoutFragment fragment;
    /**
     * Kind 0 expects a Boolean. Every other kind expects an AbortState, which may be null.
     */
    public final int kind;

    public CheckoutStateObserver2(EmbeddedCheckoutFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object value) {
        switch (this.kind) {
            case 0: {
                EmbeddedCheckoutFragment embeddedCheckoutFragment = this.fragment;
                Boolean hasError = (Boolean) value;
                EmbeddedCheckoutFragment.Factory factory = EmbeddedCheckoutFragment.Factory;
                // A null Boolean throws on unboxing. False shows nothing.
                if (!hasError.booleanValue()) return;
                ConfirmPopupBuilder confirmPopupBuilder = new ConfirmPopupBuilder(embeddedCheckoutFragment.requireActivity());
                confirmPopupBuilder.setTitle(R.string.generic_err_undefined_error);
                confirmPopupBuilder.setPositiveText(android.R.string.ok);
                confirmPopupBuilder.focusable = false;
                confirmPopupBuilder.setAnimated(true);
                // requireView() throws if the fragment has no view, so this branch must only fire
                // while the view exists.
                View view = embeddedCheckoutFragment.requireView();
                confirmPopupBuilder.setAnchorView(view);
                confirmPopupBuilder.setPositiveAction(new OkAction(embeddedCheckoutFragment));
                confirmPopupBuilder.show();
                return;
            }
        }

        EmbeddedCheckoutFragment embeddedCheckoutFragment = this.fragment;
        AbortState abortState = (AbortState) value;
        EmbeddedCheckoutFragment.Factory factory = EmbeddedCheckoutFragment.Factory;
        LoadingPopup loadingPopup = embeddedCheckoutFragment.getLoadingDialog();
        if (loadingPopup != null) {
            loadingPopup.dismissLoader();
        }
        // Without a pending refresh, only the loader is dismissed and the flag is not touched.
        if (!embeddedCheckoutFragment.getRefreshPending()) return;
        // Null maps to -1; SUCCESS, ALREADY_CANCELLED and CANCEL_DEADLINE_EXCEEDED map to 1, 2 and
        // 3 in their declared order. Any other index shows no popup but still clears the flag below.
        int n = abortState == null ? -1 : abortState.ordinal() + 1;
        if (n == 1) {
            embeddedCheckoutFragment.showCanceledPopup(R.string.order_has_been_canceled_popup_title, R.string.order_has_been_canceled_popup_description);
        } else if (n != 2) {
            if (n == 3) {
                embeddedCheckoutFragment.showErrorPopup(R.string.cancel_order_error_deadline_exceeded);
            }
        } else {
            embeddedCheckoutFragment.showErrorPopup(R.string.cancel_order_error_already_cancelled);
        }
        // After this, no popup is shown again until DelayedActionRunnable kind 0 sets the flag
        // again.
        embeddedCheckoutFragment.setRefreshPending(false);
    }
}
