/*
 * Observes LiveData values and routes each one to one of two screens, chosen by type. Type 0
 * treats source as the checkout fragment and owner as its card component, and feeds card form
 * state to the pay button. Any other type treats source as the hidden-stores binding and owner as
 * its activity, and feeds an integer mode to the toolbar, hint, empty views and list adapter. The
 * constructor takes source before owner, and a wrong pairing fails with ClassCastException on the
 * first change.
 */
package app.checkout.callbacks;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import androidx.lifecycle.Observer;

import app.adapters.HiddenStoresAdapter;
import databinding.CheckoutBinding;
import app.databinding.HiddenStoresBinding;
import app.util.ViewExtensions;

import com.adyen.checkout.card.CardComponent;
import com.adyen.checkout.card.CardComponentState;
import com.app.tgtg.R;
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.hiddenstores.HiddenStoresActivity;

public final class BindingObserver implements Observer {
    public final Object owner;
    public final Object source;
    public final int type;

    public BindingObserver(Object obj, Object obj2, int i) {
        this.type = i;
        this.source = obj;
        this.owner = obj2;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        switch (this.type) {
            case 0:
                CheckoutFragment embeddedPaymentFragment = (CheckoutFragment) this.source;
                CardComponent cardComponent = (CardComponent) this.owner;
                CardComponentState cardComponentState = (CardComponentState) obj;
                int i = CheckoutFragment.REQUEST_CODE;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(embeddedPaymentFragment, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(cardComponent, "$cardComponent");
                // Nothing happens while the fragment has no view, so updates that arrive after the
                // view is gone never reach the binding.
                if (embeddedPaymentFragment.getView() != null) {
                    CheckoutBinding checkoutBinding = embeddedPaymentFragment.binding;
                    kotlin.jvm.internal.Intrinsics.checkNotNull(checkoutBinding);
                    // The pay button follows validity on every change: an invalid card state
                    // disables it and a valid one enables it.
                    checkoutBinding.payButton.setEnabled(cardComponentState.isValid());
                    CheckoutBinding checkoutBinding2 = embeddedPaymentFragment.binding;
                    kotlin.jvm.internal.Intrinsics.checkNotNull(checkoutBinding2);
                    Button button = checkoutBinding2.payButton;
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(button, "binding.btnPay");
                    // A fresh click listener is installed on each change, so a tap authorizes with
                    // the latest card state and the same card component.
                    ViewExtensions.setClickListener(button, new CheckoutCardStoredAuthorizer(embeddedPaymentFragment, cardComponentState, cardComponent));
                    return;
                }
                return;
            default:
                HiddenStoresBinding hiddenStoresBinding = (HiddenStoresBinding) this.source;
                HiddenStoresActivity hiddenStoresActivity = (HiddenStoresActivity) this.owner;
                Integer num = (Integer) obj;
                int i2 = HiddenStoresActivity.REQUEST_CODE;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(hiddenStoresBinding, "$this_with");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(hiddenStoresActivity, "this$0");
                // Values 0 and 1 differ only in the edit button's icon; both hide the hint and
                // show the edit button. Value 2 hides the edit button, hint and divider and shows
                // the empty text and container. Any other value, null included, changes none of
                // these views.
                if (num != null && num.intValue() == 0) {
                    ((ImageButton) hiddenStoresBinding.toolbar.editButton).setImageResource(R.drawable.ic_pen_light_icon);
                    hiddenStoresBinding.hint.setVisibility(View.GONE);
                    ((ImageButton) hiddenStoresBinding.toolbar.editButton).setVisibility(View.VISIBLE);
                } else if (num != null && num.intValue() == 1) {
                    ((ImageButton) hiddenStoresBinding.toolbar.editButton).setImageResource(R.drawable.ic_done_24px);
                    hiddenStoresBinding.hint.setVisibility(View.GONE);
                    ((ImageButton) hiddenStoresBinding.toolbar.editButton).setVisibility(View.VISIBLE);
                } else if (num != null && num.intValue() == 2) {
                    ((ImageButton) hiddenStoresBinding.toolbar.editButton).setVisibility(View.GONE);
                    hiddenStoresBinding.hint.setVisibility(View.GONE);
                    hiddenStoresBinding.divider.setVisibility(View.GONE);
                    hiddenStoresBinding.emptyText.setVisibility(View.VISIBLE);
                    hiddenStoresBinding.container.setVisibility(View.VISIBLE);
                }
                // Whenever the adapter is set, it receives the value and redraws its whole list;
                // checkNotNullExpressionValue throws if the value is null, and an adapter that was
                // never set fails with an uninitialized-property exception instead.
                HiddenStoresAdapter hiddenStoresAdapter = hiddenStoresActivity.adapter;
                if (hiddenStoresAdapter != null) {
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(num, "it");
                    hiddenStoresAdapter.selectedState = num;
                    hiddenStoresAdapter.notifyDataSetChanged();
                    return;
                }
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("adapter");
                throw null;
        }
    }
}
