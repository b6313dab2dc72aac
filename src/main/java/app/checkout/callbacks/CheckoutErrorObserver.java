/*
 * Observer that turns a checkout LiveData change into fragment UI updates, with the kind fixed at
 * construction choosing the branch on every change. Kind 0 must observe a Throwable and every
 * other kind a Boolean, because the value is cast before use and a mismatch throws
 * ClassCastException. Both branches dismiss the fragment's loading popup when one exists.
 */
package app.checkout.callbacks;

import android.content.Context;

import androidx.lifecycle.Observer;

import app.ui.LoadingPopup;
import utils.StringUtils2;
import com.app.tgtg.activities.checkout.fragments.EmbeddedCheckoutFragment;

import java.util.concurrent.CancellationException;

/**
 * Kind 0 reacts to checkout failures: hide the loader, call {@code refresh(false)}, go to step 1
 * and show the error. Cancellation exceptions are silently ignored.
 * Other kinds hide the loader and set up the payment.
 */
public final class CheckoutErrorObserver implements Observer {
    public final EmbeddedCheckoutFragment fragment;
    public final int kind;

    public CheckoutErrorObserver(EmbeddedCheckoutFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object value) {
        switch (this.kind) {
            case 0: {
                EmbeddedCheckoutFragment embeddedCheckoutFragment = this.fragment;
                Throwable throwable = (Throwable) value;
                EmbeddedCheckoutFragment.Factory factory = EmbeddedCheckoutFragment.Factory;
                // This return comes before the loader is dismissed, so a cancelled job leaves any
                // loader showing and the step unchanged.
                if ((throwable instanceof CancellationException)) return;
                LoadingPopup loadingPopup = embeddedCheckoutFragment.getLoadingDialog();
                if (loadingPopup != null) {
                    loadingPopup.dismissLoader();
                }
                // The fragment is refreshed and moved to step 1 before the error appears;
                // requireContext throws if the fragment is detached, so this assumes it is still
                // attached.
                embeddedCheckoutFragment.refresh(false);
                embeddedCheckoutFragment.goToStep(1);
                Context context = embeddedCheckoutFragment.requireContext();
                StringUtils2.showError(context, throwable);
                return;
            }
        }

        // Any Boolean, true or false, takes this path: the loader goes away and payment setup
        // runs.
        EmbeddedCheckoutFragment embeddedCheckoutFragment = this.fragment;
        Boolean flag = (Boolean) value;
        EmbeddedCheckoutFragment.Factory factory = EmbeddedCheckoutFragment.Factory;
        LoadingPopup loadingPopup = embeddedCheckoutFragment.getLoadingDialog();
        if (loadingPopup != null) {
            loadingPopup.dismissLoader();
        }
        embeddedCheckoutFragment.setupPayment();
    }
}
