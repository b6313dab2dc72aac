/*
 * Observes LiveData for several screens and, per type, turns each emitted value into a UI action.
 * The actions are authorizing a Google Pay payment, syncing a filter checkbox, showing or
 * dismissing loading indicators, and answering a push-alert prompt. One instance serves a single
 * screen for its lifetime, since type and target are fixed at construction.
 */
package app.checkout.callbacks;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.lifecycle.Observer;
import android.view.View;

import app.databinding.FragmentDiscoverBinding;
import app.databinding.ItemViewBinding;
import app.discover.DiscoverFragment;
import app.itemlist.FavoritesFragment;
import app.optin.PushAlertListener;
import app.ui.ConfirmPopupBuilder;
import app.ui.LoadingPopup;

import com.adyen.checkout.components.model.payments.request.PaymentMethodDetails;
import com.adyen.checkout.core.model.ModelObject;
import com.adyen.checkout.googlepay.GooglePayComponentState;
import com.app.tgtg.R;
import com.app.tgtg.activities.filter.FilterActivity;
import com.app.tgtg.activities.itemview.ItemViewActivity;
import com.app.tgtg.activities.optin.OptInActivity;
import com.app.tgtg.customview.TGTGLoadingView;
import com.app.tgtg.model.local.StoreFilter;
import com.app.tgtg.model.remote.order.AuthorizationPayload;
import com.app.tgtg.model.remote.payment.PaymentMethods;
import com.app.tgtg.model.remote.payment.PaymentType;

/**
 * type selects the branch and fixes what target and the observed value must be: 0
 * CheckoutFragment (the payment sheet) with GooglePayComponentState, 1 FilterActivity with StoreFilter, 2
 * ItemViewActivity, 3 DiscoverFragment, 4 FavoritesFragment, any other OptInActivity, the last
 * four with Boolean. A mismatch throws ClassCastException.
 */
public final class MultiCaseObserver implements Observer {
    /**
     * Read on every change to pick the branch; any value outside 0 to 4 goes to the default
     * branch.
     */
    public final int type;
    public final Object target;

    public MultiCaseObserver(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        switch (this.type) {
            case 0:
                CheckoutFragment embeddedPaymentFragment = (CheckoutFragment) this.target;
                GooglePayComponentState googlePayComponentState = (GooglePayComponentState) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(embeddedPaymentFragment, "this$0");
                // Null or invalid states are ignored; only a valid one leads to authorization.
                if (googlePayComponentState != null && googlePayComponentState.isValid()) {
                    ModelObject.Serializer<PaymentMethodDetails> serializer = PaymentMethodDetails.SERIALIZER;
                    PaymentMethodDetails paymentMethodDetails = (PaymentMethodDetails) googlePayComponentState.getData().getPaymentMethod();
                    kotlin.jvm.internal.Intrinsics.checkNotNull(paymentMethodDetails);
                    // The payment method details are serialized with the library's serializer into
                    // a JSON string, which becomes the fourth argument of the payload.
                    String jSONObject = serializer.serialize(paymentMethodDetails).toString();
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(jSONObject, "SERIALIZER.serialize(it.…              .toString()");
                    // Missing payment methods or a missing payment type throws from checkNotNull
                    // rather than sending a payload without a type.
                    PaymentMethods paymentMethods = embeddedPaymentFragment.getPaymentViewModel().paymentMethods();
                    kotlin.jvm.internal.Intrinsics.checkNotNull(paymentMethods);
                    PaymentType paymentType = paymentMethods.getPaymentType();
                    kotlin.jvm.internal.Intrinsics.checkNotNull(paymentType);
                    // The payload carries false as its first flag, the payment type's enum name,
                    // the "adyenAuthorizationPayload" key and the JSON; its remaining three fields
                    // are null.
                    embeddedPaymentFragment.authorize(new AuthorizationPayload(false, paymentType.name(), "adyenAuthorizationPayload", jSONObject, null, null, null));
                    // Loading is hidden only after authorize has been called, and only on the
                    // valid path.
                    embeddedPaymentFragment.hideLoading();
                }
                return;
            case 1:
                FilterActivity filterActivity = (FilterActivity) this.target;
                StoreFilter storeFilter = (StoreFilter) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(filterActivity, "this$0");
                // A null filter throws here before the checkbox is touched; otherwise the checkbox
                // mirrors hideSoldOut.
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(storeFilter, "filter");
                ((AppCompatCheckBox) filterActivity.findViewCached(R.id.cbHideSoldOut)).setChecked(storeFilter.hideSoldOut);
                return;
            case 2:
                ItemViewActivity itemViewActivity = (ItemViewActivity) this.target;
                Boolean bool = (Boolean) obj;
                int i3 = ItemViewActivity.defaultValue;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(itemViewActivity, "this$0");
                // Null is ignored. False dismisses an existing popup if there is one, and true
                // shows a popup anchored to the binding's loading anchor.
                if (bool != null) {
                    if (!bool.booleanValue()) {
                        LoadingPopup loadingPopup = itemViewActivity.getPaymentSession();
                        if (loadingPopup != null) {
                            loadingPopup.dismissLoader();
                            return;
                        }
                        return;
                    }
                    // The popup is created on the first true and then reused, so repeated true
                    // values show the same LoadingPopup instead of new ones.
                    if (itemViewActivity.getPaymentSession() == null) {
                        itemViewActivity.setPaymentSession(new LoadingPopup(itemViewActivity));
                    }
                    LoadingPopup loadingPopup2 = itemViewActivity.getPaymentSession();
                    kotlin.jvm.internal.Intrinsics.checkNotNull(loadingPopup2);
                    ItemViewBinding itemViewBinding = itemViewActivity.getBinding();
                    if (itemViewBinding != null) {
                        loadingPopup2.showAnchored(itemViewBinding.loadingAnchor);
                        return;
                    } else {
                        // Reached when the activity's binding was never set; it throws an
                        // uninitialized-property exception.
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                } else {
                    return;
                }
            case 3:
                DiscoverFragment discoverFragment = (DiscoverFragment) this.target;
                Boolean bool2 = (Boolean) obj;
                int i4 = DiscoverFragment.DEFAULT_INDEX;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(discoverFragment, "this$0");
                // Null leaves the progress bar as it is; true shows it and false removes it from
                // layout with GONE.
                if (bool2 != null) {
                    if (bool2.booleanValue()) {
                        FragmentDiscoverBinding fragmentDiscoverBinding = discoverFragment.getBinding();
                        kotlin.jvm.internal.Intrinsics.checkNotNull(fragmentDiscoverBinding);
                        ((TGTGLoadingView) fragmentDiscoverBinding.loadingProgressBar).setVisibility(View.VISIBLE);
                        return;
                    }
                    FragmentDiscoverBinding fragmentDiscoverBinding2 = discoverFragment.getBinding();
                    kotlin.jvm.internal.Intrinsics.checkNotNull(fragmentDiscoverBinding2);
                    ((TGTGLoadingView) fragmentDiscoverBinding2.loadingProgressBar).setVisibility(View.GONE);
                    return;
                }
                return;
            case 4:
                FavoritesFragment favoritesFragment = (FavoritesFragment) this.target;
                Boolean bool3 = (Boolean) obj;
                int i5 = FavoritesFragment.INITIAL_POSITION;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(favoritesFragment, "this$0");
                // Unlike the two branches before it, this one throws on a null value instead of
                // ignoring it.
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(bool3, "show");
                // All three conditions must hold to show the loader; for example, true while the
                // list already has 3 items dismisses it instead.
                if (bool3.booleanValue() && favoritesFragment.isVisible() && favoritesFragment.getAdapter().getItemCount() == 0) {
                    favoritesFragment.getLoadingDialog().showAnchored(favoritesFragment.getView());
                    return;
                } else {
                    favoritesFragment.getLoadingDialog().dismissLoader();
                    return;
                }
            default:
                OptInActivity optInActivity = (OptInActivity) this.target;
                Boolean bool4 = (Boolean) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(optInActivity, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(bool4, "it");
                // True shows a confirmation popup whose positive button runs PushAlertListener for
                // this activity; its negative button gets text but no action here.
                if (bool4.booleanValue()) {
                    ConfirmPopupBuilder confirmPopupBuilder = new ConfirmPopupBuilder(optInActivity);
                    confirmPopupBuilder.setTitle(R.string.order_card_push_alert_title);
                    confirmPopupBuilder.setMessage(R.string.order_card_push_alert_description);
                    confirmPopupBuilder.setPositiveText(R.string.order_card_push_alert_positive_btn);
                    confirmPopupBuilder.setPositiveAction(new PushAlertListener(optInActivity));
                    confirmPopupBuilder.setNegativeText(R.string.order_card_push_alert_negative_btn);
                    confirmPopupBuilder.setAllCaps(false);
                    confirmPopupBuilder.show();
                    return;
                }
                // False closes the activity at once, with an exit transition in place of the
                // default animation.
                optInActivity.finish();
                optInActivity.overridePendingTransition(R.anim.stay, R.anim.slide_out_from_top_to_bottom);
                return;
        }
    }
}
