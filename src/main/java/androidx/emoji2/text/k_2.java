package androidx.emoji2.text;

import android.view.View;
import android.widget.PopupWindow;

import app.discover.DiscoverFragment;
import com.app.tgtg.activities.orderview.UpsellStoresActivity;

/**
 * App code under a minified name: Runnables merged into one class, {@code a} picks the body run
 * on the target {@code b}. Kind 2: hides the item screen's favourite tooltip (a View) after it has
 * been shown for a while. Kind 3: dismisses the Discover recommendation tooltip (a DiscoverFragment).
 * Kind 4: shows the upsell list again after a favourite was added (an UpsellStoresActivity).
 */
public final class k_2 implements Runnable {

    /** How long the favourite tooltip stays fully shown before it fades out. */
    static final long TOOLTIP_SHOWN_MS = 3000L;

    public final int a;
    public final Object b;

    public k_2(Object obj, int i) {
        this.a = i;
        this.b = obj;
    }

    @Override
    public final void run() {
        switch (this.a) {
            case 2: {
                View toolTip = (View) this.b;
                toolTip.animate()
                        .setStartDelay(TOOLTIP_SHOWN_MS)
                        .setDuration(400L)
                        .alpha(0.0F)
                        .translationY(-20.0F)
                        .withEndAction(() -> toolTip.setVisibility(View.GONE))
                        .start();
                return;
            }
            case 4: {
                UpsellStoresActivity activity = (UpsellStoresActivity) this.b;
                activity.getAdapter().notifyDataSetChanged();
                return;
            }
            default: {
                DiscoverFragment fragment = (DiscoverFragment) this.b;
                PopupWindow popup = fragment.getTooltipPopup();
                if (popup != null) {
                    popup.dismiss();
                }
                return;
            }
        }
    }
}
