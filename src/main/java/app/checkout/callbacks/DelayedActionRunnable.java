package app.checkout.callbacks;

import android.app.Activity;
import android.content.Context;

import com.app.tgtg.activities.checkout.fragments.EmbeddedCheckoutFragment;
import com.app.tgtg.activities.itemview.modules.SoldOutStateModuleView;

import app.itemview.callbacks.SoldOutUpdate;
import utils.StringUtils2;

/**
 * Delayed-action {@link Runnable} dispatching by {@link #kind}: kind 0 stores the flag as the
 * pending-refresh state of {@code EmbeddedCheckoutFragment} and refreshes its view model; other
 * kinds run the sold-out UI update of {@code SoldOutStateModuleView} on the UI thread.
 */
public final class DelayedActionRunnable implements Runnable {
    public final int kind;
    public final Object target;
    /**
     * Kind 0 uses this as the new refreshPending value. Other kinds use it as the sold-out state.
     */
    public final boolean flag;

    public DelayedActionRunnable(Object target, boolean flag, int kind) {
        this.kind = kind;
        this.target = target;
        this.flag = flag;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                EmbeddedCheckoutFragment embeddedCheckoutFragment = (EmbeddedCheckoutFragment) this.target;
                boolean pending = this.flag;
                EmbeddedCheckoutFragment.Factory factory = EmbeddedCheckoutFragment.Factory;
                // Set before refresh() so that anything the refresh triggers already sees the new
                // value. CheckoutStateObserver2 shows a popup only when it is true.
                embeddedCheckoutFragment.setRefreshPending(pending);
                embeddedCheckoutFragment.getViewModel().refresh();
                return;
            }
        }

        SoldOutStateModuleView soldOutStateModuleView = (SoldOutStateModuleView) this.target;
        boolean soldOut = this.flag;
        Context context = soldOutStateModuleView.getContext();
        Activity activity = StringUtils2.getActivity(context);
        // With no Activity behind the context, the update is dropped, not retried.
        if (activity != null) {
            // runOnUiThread runs the update at once if already on the UI thread; otherwise it is
            // posted.
            activity.runOnUiThread((Runnable) new SoldOutUpdate(soldOutStateModuleView, soldOut));
        }
    }
}
