/*
 * Bundles many unrelated deferred steps behind one Runnable, with target cast to the type matching
 * kind only when run executes. Because all work happens in run, each branch reads view sizes and
 * state when the runnable executes, not when it is built. Any kind outside 0 to 9 reaches the
 * FirebaseMessaging call, so such a runnable must carry a FirebaseMessaging target.
 */
package app.checkout.callbacks;

import android.animation.ValueAnimator;
import android.graphics.Rect;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.airbnb.lottie.LottieAnimationView;
import com.app.tgtg.R;
import com.app.tgtg.activities.checkout.fragments.EmbeddedCheckoutFragment;
import com.app.tgtg.activities.postpurchase.success.donation.DonationSuccessActivity;
import com.app.tgtg.activities.postpurchase.success.purchase.PurchaseSuccessActivity;
import com.facebook.login.DeviceAuthDialog;
import com.google.firebase.messaging.FirebaseMessaging;

import app.callbacks.MultiCallback;
import com.app.tgtg.databinding.PurchaseSuccessViewBinding;
import app.discover.AnimationUpdateHandler;
import app.orderitems.ExpandableCardFragment;
import app.itemlist.FavoritesFragment;
import ic.SchedulerInitializer;
import app.map.GoogleMapView;
import app.ui.SnackbarHelper;
import utils.StringUtils2;
import contactus.ContactUsLayout;
import contactus.ContactUsPresenter;

/**
 * Deferred-action Runnable. {@link #run()} dispatches to a kind-specific body.
 *
 * <p>{@link #kind} assignments:</p>
 * <ul>
 * <li>0 — EmbeddedCheckoutFragment</li>
 * <li>1 — GoogleMapView</li>
 * <li>2 — FavoritesFragment</li>
 * <li>3 — ExpandableCardFragment</li>
 * <li>4 — DonationSuccessActivity</li>
 * <li>5 — PurchaseSuccessViewBinding</li>
 * <li>6 — ContactUsLayout</li>
 * <li>7 — SnackbarHelper</li>
 * <li>8 — DeviceAuthDialog</li>
 * <li>9 — SchedulerInitializer</li>
 * <li>other — FirebaseMessaging</li>
 * </ul>
 */
public final class DeferredActionRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public DeferredActionRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                EmbeddedCheckoutFragment embeddedCheckoutFragment = (EmbeddedCheckoutFragment) this.target;
                EmbeddedCheckoutFragment.Factory factory = EmbeddedCheckoutFragment.Factory;
                // Uses the same title and description pair that the abort-state observer shows for
                // a SUCCESS result.
                embeddedCheckoutFragment.showCanceledPopup(R.string.order_has_been_canceled_popup_title, R.string.order_has_been_canceled_popup_description);
                return;
            }
            case 1: {
                GoogleMapView googleMapView = (GoogleMapView) this.target;
                Rect rect = new Rect();
                ((LinearLayout) googleMapView.findView(R.id.bottomSheetBehaviorLayout)).getGlobalVisibleRect(rect);
                ((LinearLayout) googleMapView.findView(R.id.btnDistanceSelector)).getGlobalVisibleRect(googleMapView.distanceSelectorBounds);
                return;
            }
            case 2: {
                FavoritesFragment favoritesFragment = (FavoritesFragment) this.target;
                // Asks the view model for its next page and loads it into the fragment.
                favoritesFragment.loadData(favoritesFragment.getViewModel().nextPage());
                return;
            }
            case 3: {
                ExpandableCardFragment expandableCardFragment = (ExpandableCardFragment) this.target;
                // The fade starts at once and lasts 350 ms.
                expandableCardFragment.findViewById(R.id.wouldBuyAgainLayout).animate().alpha(0.0f).setDuration(350);
                int cardHeight = ((CardView) expandableCardFragment.findViewById(R.id.cardView)).getHeight();
                int nameHeight = ((TextView) expandableCardFragment.findViewById(R.id.cardName)).getHeight();
                int titleHeight = ((TextView) expandableCardFragment.findViewById(R.id.title)).getHeight();
                // Animates the card from its current height to title plus name height plus 114 dp
                // in pixels. Example: 60 px title, 40 px name and 114 dp at density 2 (228 px)
                // give a 328 px target. Heights are read here, so the views must already be laid
                // out or they read 0.
                ValueAnimator valueAnimator = ValueAnimator.ofInt(cardHeight, titleHeight + nameHeight + StringUtils2.dpToPx(114));
                // Each frame's height goes to an AnimationUpdateHandler of kind 1 bound to the
                // fragment.
                valueAnimator.addUpdateListener(new AnimationUpdateHandler(expandableCardFragment, 1));
                // The 500 ms delay lets the 350 ms fade finish first; the shrink then runs 500 ms,
                // ending about 1000 ms after run.
                valueAnimator.setStartDelay(500);
                valueAnimator.setDuration(500);
                valueAnimator.start();
                return;
            }
            case 4: {
                DonationSuccessActivity donationSuccessActivity = (DonationSuccessActivity) this.target;
                ((LottieAnimationView) donationSuccessActivity.findView(R.id.animation)).playAnimation();
                return;
            }
            case 5: {
                PurchaseSuccessViewBinding purchaseBinding = (PurchaseSuccessViewBinding) this.target;
                purchaseBinding.getSharingLayout().setVisibility(View.VISIBLE);
                return;
            }
            case 6: {
                ContactUsLayout contactUsLayout = (ContactUsLayout) this.target;
                ContactUsPresenter contactUsPresenter = contactUsLayout.presenter;
                // The submit goes through the layout's presenter, not the layout itself.
                contactUsPresenter.submit();
                return;
            }
            case 7: {
                SnackbarHelper snackbarHelper = (SnackbarHelper) this.target;
                snackbarHelper.show();
                return;
            }
            case 8: {
                DeviceAuthDialog deviceAuthDialog = (DeviceAuthDialog) this.target;
                DeviceAuthDialog.Companion companion = DeviceAuthDialog.Companion;
                deviceAuthDialog.s();
                return;
            }
            case 9: {
                SchedulerInitializer actionHost = (SchedulerInitializer) this.target;
                // Posts a MultiCallback of kind 5 for the host onto its dispatcher, so that work
                // runs in a later turn of the dispatcher, not inside this run.
                actionHost.dispatcher.post(new MultiCallback(actionHost, 5));
                return;
            }
        }

        FirebaseMessaging.c((FirebaseMessaging) this.target);
    }
}
