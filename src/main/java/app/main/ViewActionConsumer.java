/*
 * One Consumer type backs nine small callbacks: switching_field picks the case, f$0 holds the
 * owning object, and the accepted value is whatever the caller passes, an Animator, a View or an
 * Editable. Most cases ignore that value and act on the owner, for example hiding a view after an
 * animation, marking an animation done, finishing a screen or forwarding a click. The largest case
 * drives a discover row's transition, fading old content, revealing a new title and growing the
 * container once the fades end.
 */
package app.main;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.text.Editable;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.app.tgtg.R;
import com.app.tgtg.activities.orderview.OrderActivity;
import com.app.tgtg.activities.postpurchase.phoneexplanation.PhoneExplanationActivity;
import com.app.tgtg.activities.tabmorestuff.accountdetails.paymentdetail.vouchers.addvoucher.AddVoucherActivity;
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.edit.EditDataActivity;
import com.app.tgtg.customview.LocationpickerOverlayHuawei;

import java.util.Iterator;

import androidx.core.util.Consumer;
import kotlin.jvm.internal.Intrinsics;

import app.browse.map.BoxListFragment;
import app.browse.map.EndCallback;
import app.discover2.DiscoverRowLayout;
import app.discover2.EmbeddedPaymentFragment;
import app.gift.GiftCheckScannedState;
import app.orderview.HeightUpdateListener;
import app.profile.RestorePhoneAction;
import app.util.AnimatorListener;
import utils.StringUtils2;

public final class ViewActionConsumer
implements Consumer<Object> {
    public final int switching_field;
    public final Object f$0;

    public ViewActionConsumer(Object target, int index) {
        this.switching_field = index;
        this.f$0 = target;
    }

    @Override
    public final void accept(Object object) {
        // Indexes 0 to 7 have their own case; any other value, 8 included, reaches the location
        // picker case.
        switch (this.switching_field) {
            case 0: {
                MainOverlayView mainOverlayView = (MainOverlayView)this.f$0;
                // The argument is cast though unused, so passing something that is not an Animator
                // throws ClassCastException.
                Animator animator = (Animator)object;
                Intrinsics.checkNotNullParameter(mainOverlayView, "this$0");
                ((ConstraintLayout)mainOverlayView.findViewCached(R.id.clPopupBackground)).setVisibility(View.GONE);
                return;
            }
            case 1: {
                BoxListFragment boxListFragment = (BoxListFragment)this.f$0;
                Animator animator = (Animator)object;
                Intrinsics.checkNotNullParameter(boxListFragment, "this$0");
                boxListFragment.onAnimationFinished();
                return;
            }
            case 2: {
                OrderActivity orderActivity = (OrderActivity)this.f$0;
                Animator animator = (Animator)object;
                Intrinsics.checkNotNullParameter(orderActivity, "this$0");
                orderActivity.animationDone = true;
                return;
            }
            case 3: {
                GiftCheckScannedState giftCheckScannedState = (GiftCheckScannedState)this.f$0;
                View view = (View)object;
                giftCheckScannedState.listener.onClick();
                return;
            }
            case 4: {
                PhoneExplanationActivity phoneExplanationActivity = (PhoneExplanationActivity)this.f$0;
                View view = (View)object;
                Intrinsics.checkNotNullParameter(phoneExplanationActivity, "this$0");
                phoneExplanationActivity.finishWithResult(false);
                return;
            }
            case 5: {
                DiscoverRowLayout discoverRowLayout = (DiscoverRowLayout)this.f$0;
                Animator animator = (Animator)object;
                Intrinsics.checkNotNullParameter(discoverRowLayout, "this$0");
                // The button fades over 500 ms but is disabled at once, so it cannot be pressed
                // during the fade.
                discoverRowLayout.binding.button.animate().alpha(0.0f).setDuration(500L);
                discoverRowLayout.binding.button.setEnabled(false);
                discoverRowLayout.binding.titlePre.animate().alpha(0.0f).setDuration(500L);
                TextView titlePost = discoverRowLayout.binding.titlePost;
                // Made transparent before it is made visible, so showing it does not draw it at
                // full opacity.
                titlePost.setAlpha(0.0f);
                titlePost.setVisibility(View.VISIBLE);
                // Every view in fadingViews fades to 0 over the same 500 ms as the button and
                // pre-title.
                Iterator<View> iterator = discoverRowLayout.fadingViews.iterator();
                while (iterator.hasNext()) {
                    iterator.next().animate().alpha(0.0f).setDuration(500L);
                }
                View titleView = discoverRowLayout.binding.titlePost;
                Intrinsics.checkNotNullExpressionValue(titleView, "binding.titlePost");
                // The EmbeddedPaymentFragment object is registered as a global layout listener on
                // titlePost's view tree, so it runs on later layout passes with the title view and
                // the row.
                titleView.getViewTreeObserver().addOnGlobalLayoutListener(new EmbeddedPaymentFragment(titleView, discoverRowLayout));
                // Grow the container from its current height to fit all sections plus a margin.
                int startHeight = discoverRowLayout.binding.container.getHeight();
                // Target height is header + subtitle + pre-title + footer, plus
                // StringUtils2.dpToPx(206). For example, 100 + 40 + 60 + 80 = 280, plus that margin.
                int headerHeight = discoverRowLayout.binding.header.getHeight();
                int height1 = discoverRowLayout.binding.subtitle.getHeight() + headerHeight;
                int height2 = discoverRowLayout.binding.titlePre.getHeight() + height1;
                int height3 = discoverRowLayout.binding.footer.getHeight() + height2;
                ValueAnimator heightAnimator = ValueAnimator.ofInt(startHeight, StringUtils2.dpToPx(206) + height3);
                AnimatorListener listener = new AnimatorListener();
                // The EndCallback with index 4 is attached through AnimatorListener's onEnd, so it
                // fires when the height animation ends.
                listener.onEnd = new EndCallback(discoverRowLayout, 4);
                heightAnimator.addListener(listener);
                // Each frame's animated height value is delivered to the HeightUpdateListener with
                // index 2.
                heightAnimator.addUpdateListener(new HeightUpdateListener(discoverRowLayout, 2));
                heightAnimator.setDuration(250L);
                // The 500 ms delay equals the fade length, so the 250 ms growth starts as the
                // fades end, about 750 ms after accept.
                heightAnimator.setStartDelay(500L);
                heightAnimator.start();
                return;
            }
            case 6: {
                AddVoucherActivity addVoucherActivity = (AddVoucherActivity)this.f$0;
                Editable editable = (Editable)object;
                Intrinsics.checkNotNullParameter(addVoucherActivity, "this$0");
                TextView textView = (TextView)addVoucherActivity.findViewCached(R.id.tvError);
                // Throws if tvError is not found, before its visibility is changed.
                Intrinsics.checkNotNull(textView);
                textView.setVisibility(View.GONE);
                return;
            }
            case 7: {
                EditDataActivity editDataActivity = (EditDataActivity)this.f$0;
                View view = (View)object;
                Intrinsics.checkNotNullParameter(editDataActivity, "this$0");
                // The current number and country code are read before they are blanked below, so
                // the originals reach RestorePhoneAction.
                String phoneNumber = editDataActivity.getViewModel().getPhoneNumber();
                String phoneCountryCode = editDataActivity.getViewModel().getPhoneCountryCode();
                // Both phone fields are set to empty strings on the repository's current user
                // before the removal dialog opens.
                editDataActivity.getViewModel().getUserRepository().currentUser().setPhoneNumber("");
                editDataActivity.getViewModel().getUserRepository().currentUser().setPhoneCountryCode("");
                editDataActivity.showRemovePhoneDialog(new RestorePhoneAction(editDataActivity, phoneNumber, phoneCountryCode, 0));
                return;
            }
            default: {
                LocationpickerOverlayHuawei locationpickerOverlayHuawei = (LocationpickerOverlayHuawei)this.f$0;
                Animator animator = (Animator)object;
                Intrinsics.checkNotNullParameter(locationpickerOverlayHuawei, "this$0");
                // Clears the overlay's animating state once its animator is passed to this
                // callback.
                locationpickerOverlayHuawei.setAnimating(false);
                return;
            }
        }
    }
}
