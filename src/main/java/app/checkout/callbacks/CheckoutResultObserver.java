/*
 * Routes one LiveData value to one of four screens, and kind fixes both the target's type and the
 * value's type. Kind 0 and the default branch expect a Pair of a success Boolean and a Number
 * position, kind 1 a List of nearby stores, and kind 2 UserItemPreferences. Both casts happen on
 * each change, so a mismatched target or value throws ClassCastException there. A failed removal
 * shows the shared unknown-error text on either payment screen.
 */
package app.checkout.callbacks;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import adapters.ItemListAdapter;
import adapters.PaymentMethodAdapter;
import androidx.transition.TransitionManager;
import databinding.CheckoutBinding;
import app.databinding.ItemViewBinding;
import app.itemview.FavoriteClickListener;
import app.itemview.callbacks.BaseItemView;
import app.payment.ui.PaymentMethodsAdapter;
import app.ui.SnackbarHelper;
import kotlin.Pair;
import com.app.tgtg.R;
import com.app.tgtg.activities.checkout.fragments.EmbeddedCheckoutFragment;
import com.app.tgtg.activities.itemview.ItemViewActivity;
import com.app.tgtg.activities.recommendation.RecommendationActivity;
import com.app.tgtg.activities.tabmorestuff.accountdetails.paymentdetail.PaymentDetailActivity;
import com.app.tgtg.model.remote.UserItemPreferences;
import com.app.tgtg.model.remote.item.response.Item;

import java.util.ArrayList;
import java.util.List;

/**
 * Observer dispatching on {@link #kind}: 0 removes a payment method from the checkout list,
 * 1 shows the nearby stores of an item, 2 applies recommendation preferences, and any other
 * kind removes a payment method on the payment detail screen.
 */
public final class CheckoutResultObserver implements Observer {
    /**
     * Selects the branch in onChanged and, with it, the type that target is cast to.
     */
    public final int kind;
    public final Object target;

    public CheckoutResultObserver(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onChanged(Object value) {
        switch (this.kind) {
            case 0: {
                EmbeddedCheckoutFragment embeddedCheckoutFragment = (EmbeddedCheckoutFragment) this.target;
                Pair result = (Pair) value;
                EmbeddedCheckoutFragment.Factory factory = EmbeddedCheckoutFragment.Factory;
                // The first element of the pair is the success flag; false skips the list edit and
                // falls through to the toast.
                if (((Boolean) result.getFirst()).booleanValue()) {
                    CheckoutBinding checkoutBinding = embeddedCheckoutFragment.getBinding();
                    // The transition begun here is ended by endTransitions below, after the
                    // adapter has been told which rows went away.
                    TransitionManager.beginDelayedTransition(checkoutBinding.container, null);
                    PaymentMethodAdapter paymentAdapter = embeddedCheckoutFragment.getPaymentAdapter();
                    if (paymentAdapter != null) {
                        int position = ((Number) result.getSecond()).intValue();
                        // Positions from 1 up lose only that row. At position 0 the next row is
                        // checked: if it has item type 1, rows 0 and 1 go together. For example,
                        // with [method, type-1 row, method] and position 0, both first entries are
                        // removed and notifyItemRangeRemoved(0, 2) is sent.
                        if (position >= 1) {
                            paymentAdapter.items.remove(position);
                            paymentAdapter.notifyItemRemoved(position);
                        } else if (paymentAdapter.items.size() > position + 1 && paymentAdapter.items.get(position + 1).getItemType() == 1) {
                            // Index 1 is removed before index 0; removing 0 first would shift the
                            // second row down and the next remove(1) would take the third row.
                            paymentAdapter.items.remove(1);
                            paymentAdapter.items.remove(0);
                            paymentAdapter.notifyItemRangeRemoved(0, 2);
                        } else {
                            paymentAdapter.items.remove(position);
                            paymentAdapter.notifyItemRemoved(position);
                        }
                    }
                    CheckoutBinding checkoutBinding2 = embeddedCheckoutFragment.getBinding();
                    ViewGroup frameLayout = checkoutBinding2.container;
                    TransitionManager.endTransitions(frameLayout);
                    return;
                }
                // getString and requireContext both need the fragment to be attached when the
                // failure arrives.
                Toast.makeText(embeddedCheckoutFragment.requireContext(), embeddedCheckoutFragment.getString(R.string.payment_methods_toast_unknown_error), Toast.LENGTH_SHORT).show();
                return;
            }
            case 1: {
                ItemViewActivity itemViewActivity = (ItemViewActivity) this.target;
                List list = (List) value;
                int _i = ItemViewActivity.defaultValue;
                // A null or empty list leaves the nearby-stores view untouched.
                if (list == null) return;
                if (list.isEmpty()) return;
                ItemViewBinding itemViewBinding = itemViewActivity.getBinding();
                View view = itemViewBinding.nearByStoresView;
                view.setVisibility(View.VISIBLE);
                BaseItemView baseItemView = itemViewBinding.nearByStoresView;
                // getValue returns the latest item set on the view model, or null if none yet, and
                // it is passed on as is.
                Object item = itemViewActivity.getViewModel().getItem().getValue();
                baseItemView.setItem((Item) item);
                itemViewBinding.nearByStoresView.setData(list);
                // A new favorite listener bound to the activity replaces any earlier one on each
                // change.
                itemViewBinding.nearByStoresView.setOnFavoriteClick(new FavoriteClickListener(itemViewActivity));
                return;
            }
            case 2: {
                RecommendationActivity recommendationActivity = (RecommendationActivity) this.target;
                UserItemPreferences preferences = (UserItemPreferences) value;
                recommendationActivity.applyFilter(preferences);
                return;
            }
        }

        PaymentDetailActivity paymentDetailActivity = (PaymentDetailActivity) this.target;
        Pair removal = (Pair) value;
        int _i = PaymentDetailActivity.INITIAL_INDEX;
        if (((Boolean) removal.getFirst()).booleanValue()) {
            ItemListAdapter<PaymentMethodsAdapter> itemListAdapter = paymentDetailActivity.getActiveVouchersAdapter();
            if (itemListAdapter != null) {
                // The second element of the pair is the adapter position removed.
                itemListAdapter.removeAt(((Number) removal.getSecond()).intValue());
            }
            ItemListAdapter<PaymentMethodsAdapter> itemListAdapter2 = paymentDetailActivity.getActiveVouchersAdapter();
            // True only when the adapter exists and now has zero items; a missing adapter counts
            // as not empty, so the label stays hidden. Example: removing the last card leaves a
            // count of 0 and shows the label.
            boolean isEmpty = itemListAdapter2 == null || itemListAdapter2.getItemCount() != 0 ? false : true;
            paymentDetailActivity.setAddCardLabelVisible(isEmpty);
            SnackbarHelper snackbarHelper = new SnackbarHelper(paymentDetailActivity);
            snackbarHelper.setMessageRes(R.string.payment_method_snack_card_removed);
            snackbarHelper.setComponentReference(paymentDetailActivity);
            snackbarHelper.showWhenBound();
            return;
        }
        // On failure nothing is removed and the label is not updated.
        paymentDetailActivity.showToast(R.string.payment_methods_toast_unknown_error);
    }
}
