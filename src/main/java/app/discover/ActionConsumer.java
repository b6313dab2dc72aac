package app.discover;

import android.text.Editable;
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

import bindings.FooterBinding;

import checks.NullChecks;

import consumers.ResultConsumer;

import functions.SingleEventInvoker;

/** Runs one of several small actions on the captured target, selected by type. */
public final class ActionConsumer implements ResultConsumer {
    /**
     * Picks the branch in accept: 0 footer, 1 location layout, 2 email loading, 3 hidden-store
     * popup, 4 popup dismiss, 5 overlay reset, any other value an Editable callback. The target
     * must be of the class that branch casts to.
     */
    public final int type;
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
            NullChecks.checkParameter(footerBinding, "$this_with");
            // 8 is View.GONE.
            footerBinding.container.setVisibility(8);
        } else if (i == 1) {
            BoxListFragment boxListFragment = (BoxListFragment) this.target;
            NullChecks.checkParameter(boxListFragment, "this$0");
            // Alpha is zeroed before the layout is made visible, so it turns visible while still
            // fully transparent.
            RelativeLayout layout = (RelativeLayout) boxListFragment.findView(R.id.locationLayout);
            if (layout != null) {
                layout.setAlpha(0.0f);
            }
            RelativeLayout layout2 = (RelativeLayout) boxListFragment.findView(R.id.locationLayout);
            if (layout2 != null) {
                layout2.setVisibility(0);
            }
        } else if (i == 2) {
            EmailExplanationActivity emailExplanationActivity = (EmailExplanationActivity) this.target;
            NullChecks.checkParameter(emailExplanationActivity, "this$0");
            emailExplanationActivity.setLoading(false);
        } else if (i != 3) {
            if (i != 4) {
                if (i != 5) {
                    // Every type outside 0 to 5 ends here, and obj must then be an Editable.
                    SingleEventInvoker invoker = (SingleEventInvoker) this.target;
                    NullChecks.checkParameter(invoker, "$tmp0");
                    invoker.invoke((Editable) obj);
                    return;
                }
                LocationpickerOverlayHuawei locationpickerOverlayHuawei = (LocationpickerOverlayHuawei) this.target;
                NullChecks.checkParameter(locationpickerOverlayHuawei, "this$0");
                // Progress goes back to zero and the animation is marked finished together.
                locationpickerOverlayHuawei.animationProgress = 0.0f;
                locationpickerOverlayHuawei.animationDone = true;
            } else {
                PopupWindow popupWindow = (PopupWindow) this.target;
                NullChecks.checkParameter(popupWindow, "$popupWindow");
                popupWindow.dismiss();
            }
        } else {
            HiddenStoresActivity hiddenStoresActivity = (HiddenStoresActivity) this.target;
            // For type 3, obj must be the Item chosen for removal.
            Item item = (Item) obj;
            NullChecks.checkParameter(hiddenStoresActivity, "this$0");
            NullChecks.checkExpression(item, "it");
            ConfirmPopupBuilder builder = new ConfirmPopupBuilder(hiddenStoresActivity);
            builder.setMessage(R.string.hidden_stores_remove_popup);
            builder.setPositiveText(R.string.hidden_stores_remove_popup_yes);
            builder.setPositiveBackground(R.drawable.button_primary_warning_bg_states);
            // Removal runs only from the positive button. The negative button just closes the
            // popup.
            builder.setPositiveAction(new RemoveHiddenStoreAction(hiddenStoresActivity, item));
            builder.setNegativeText(R.string.hidden_stores_remove_popup_no);
            builder.show();
        }
    }
}
