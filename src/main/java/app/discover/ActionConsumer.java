/*
 * Dispatches one callback to one of several actions, chosen by an integer type fixed at
 * construction. Each action casts the stored target, and for some types the accepted value, to the
 * class it expects. Types 0 to 5 are fixed UI actions: hiding a footer, revealing a location
 * layout, clearing an activity's loading state, asking to unhide a store, dismissing a popup and
 * resetting an overlay animation. A target that does not match its type fails with a
 * ClassCastException when accept runs, not when the object is built.
 */
package app.discover;

import android.text.Editable;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.app.tgtg.R;
import com.app.tgtg.activities.postpurchase.emailexplanation.EmailExplanationActivity;
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.hiddenstores.HiddenStoresActivity;
import com.app.tgtg.customview.LocationpickerOverlayHuawei;
import com.app.tgtg.model.remote.item.response.Item;

import actions.RemoveHiddenStoreAction;

import app.browse.map.BoxListFragment;
import app.ui.ConfirmPopupBuilder;

import app.databinding.FooterBinding;

import kotlin.jvm.internal.Intrinsics;

import consumers.ResultConsumer;

import kotlin.jvm.functions.Function1;

/** Runs one of several small actions on the captured target, selected by type. */
public final class ActionConsumer implements ResultConsumer {
    /**
     * Selector checked by accept; every value outside 0 to 5, negatives included, reaches the
     * Function1 branch.
     */
    public final int type;
    /**
     * Held as Object and cast inside each branch, so the caller must pair it with the matching
     * type.
     */
    public final Object target;

    public ActionConsumer(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void accept(Object obj) {
        int i = this.type;
        if (i == 0) {
            FooterBinding footerBinding = (FooterBinding) this.target;
            Intrinsics.checkNotNullParameter(footerBinding, "$this_with");
            footerBinding.getRoot().setVisibility(View.GONE);
        } else if (i == 1) {
            BoxListFragment boxListFragment = (BoxListFragment) this.target;
            Intrinsics.checkNotNullParameter(boxListFragment, "this$0");
            // The layout is made visible at zero alpha, so it takes its place in the layout while
            // staying transparent; a lookup that returns null is skipped.
            RelativeLayout layout = (RelativeLayout) boxListFragment.findView(R.id.locationLayout);
            if (layout != null) {
                layout.setAlpha(0.0f);
            }
            RelativeLayout layout2 = (RelativeLayout) boxListFragment.findView(R.id.locationLayout);
            if (layout2 != null) {
                layout2.setVisibility(View.VISIBLE);
            }
        } else if (i == 2) {
            EmailExplanationActivity emailExplanationActivity = (EmailExplanationActivity) this.target;
            Intrinsics.checkNotNullParameter(emailExplanationActivity, "this$0");
            // Type 2 ignores the accepted value and only clears the loading state.
            emailExplanationActivity.setLoading(false);
        } else if (i != 3) {
            if (i != 4) {
                if (i != 5) {
                    // Fallback branch: the accepted value is passed unchanged to the function and
                    // must be an Editable.
                    Function1 invoker = (Function1) this.target;
                    Intrinsics.checkNotNullParameter(invoker, "$tmp0");
                    invoker.invoke((Editable) obj);
                    return;
                }
                LocationpickerOverlayHuawei locationpickerOverlayHuawei = (LocationpickerOverlayHuawei) this.target;
                Intrinsics.checkNotNullParameter(locationpickerOverlayHuawei, "this$0");
                locationpickerOverlayHuawei.setAnimationValue(0.0f);
                locationpickerOverlayHuawei.setAnimating(false);
            } else {
                PopupWindow popupWindow = (PopupWindow) this.target;
                Intrinsics.checkNotNullParameter(popupWindow, "$popupWindow");
                popupWindow.dismiss();
            }
        } else {
            // Besides the fallback, this is the only branch that uses the accepted value, which
            // must be an Item.
            HiddenStoresActivity hiddenStoresActivity = (HiddenStoresActivity) this.target;
            Item item = (Item) obj;
            Intrinsics.checkNotNullParameter(hiddenStoresActivity, "this$0");
            Intrinsics.checkNotNullExpressionValue(item, "it");
            // Builds a confirmation popup whose positive button runs RemoveHiddenStoreAction for
            // this item; no negative action is set here.
            ConfirmPopupBuilder builder = new ConfirmPopupBuilder(hiddenStoresActivity);
            builder.setMessage(R.string.hidden_stores_remove_popup);
            builder.setPositiveText(R.string.hidden_stores_remove_popup_yes);
            builder.setPositiveBackground(R.drawable.button_primary_warning_bg_states);
            builder.setPositiveAction(new RemoveHiddenStoreAction(hiddenStoresActivity, item));
            builder.setNegativeText(R.string.hidden_stores_remove_popup_no);
            builder.show();
        }
    }
}
