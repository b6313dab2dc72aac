/*
 * Routes LiveData-style updates to one of several screens through a single Observer class,
 * choosing the handler by the integer id given at construction. Each instance holds one target
 * object and one id; onChanged casts the target and the incoming value to the types that id
 * expects, then updates views, adapters or navigation on that target. Ids 0 to 7 each have their
 * own branch, and any other id falls to the default branch, which treats the target as a
 * LocationHeaderView. The target and value types must match the id, or the casts throw
 * ClassCastException.
 */
package app.callbacks;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.browse.map.BrowseListActivity;
import app.browse.map.BrowseMapHuawei;
import app.browse.map.ParentFragmentRefresher;
import app.browse.adapter.QuickTipCard;
import app.checkout.callbacks.CardIconsLayoutListener;
import app.discover.DiscoverFragment;
import app.orderview.OrderAdapter;
import app.ui.PaymentOptionIconView;

import com.app.tgtg.R;
import com.app.tgtg.activities.access.TermsAccessActivity;
import com.app.tgtg.activities.checkout.fragments.EmbeddedCheckoutFragment;
import com.app.tgtg.activities.orderview.OrderActivity;
import com.app.tgtg.activities.postpurchase.success.purchase.PurchaseSuccessActivity;
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.hiddenstores.HiddenStoresActivity;
import com.app.tgtg.customview.GenericErrorView;
import com.app.tgtg.customview.LocationHeaderView;
import com.app.tgtg.model.remote.payment.PaymentType;

import adapters.ItemListAdapter;
import viewstate.BrowseViewState;
import kotlin.jvm.internal.Intrinsics;
import navigation.AccessNavigationResult;
import navigation.AccessResultState;
import tips.QuickTipItem;
import databinding.CheckoutBinding;
import app.databinding.FragmentDiscoverBinding;
import auth.AuthState;
import footer.FooterAdapter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public final class ScreenChangeObserver implements Observer {

    /**
     * Chooses which switch branch onChanged runs; fixed for the life of the instance.
     */
    public final int $r8$classId;
    /**
     * The screen or view the update is applied to; its runtime type must match the branch picked
     * by $r8$classId.
     */
    public final Object f$0;

    /**
     * The caller pairs obj with the id whose branch casts to obj's type; nothing here checks that
     * pairing.
     */
    public ScreenChangeObserver(Object obj, int i) {
        this.$r8$classId = i;
        this.f$0 = obj;
    }

    /**
     * Each branch first asserts its target is non-null, then reads value as that branch's payload
     * type, so one class can serve as the observer for many unrelated observables.
     */
    @Override
    public final void onChanged(Object value) {
        int classId = this.$r8$classId;
        Object target = this.f$0;
        switch (classId) {
            case 0:
                TermsAccessActivity activity = (TermsAccessActivity) target;
                AccessResultState accessResultState = (AccessResultState) value;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // Only navigation results act here; any other AccessResultState is ignored.
                if (accessResultState instanceof AccessNavigationResult) {
                    AccessNavigationResult accessNavigationResult = (AccessNavigationResult) accessResultState;
                    activity.startActivity(accessNavigationResult.createIntent(activity));
                    activity.overridePendingTransition(R.anim.slide_in_from_right_to_left, R.anim.slide_out_from_right_to_left);
                    // The next screen is started first, then this task's stack is closed when
                    // clearTask is set.
                    if (accessNavigationResult.clearTask) {
                        activity.finishAffinity();
                        return;
                    }
                    return;
                }
                return;
            case 1:
                // Rebuilds the payment icon row from scratch on each update, so repeated emissions
                // never stack old icons.
                EmbeddedCheckoutFragment checkoutFragment = (EmbeddedCheckoutFragment) target;
                List<PaymentType> paymentTypes = (List) value;
                Intrinsics.checkNotNullParameter(checkoutFragment, "this$0");
                CheckoutBinding checkoutBinding = checkoutFragment.getBinding();
                Intrinsics.checkNotNull(checkoutBinding);
                checkoutBinding.llPaymentMethods.removeAllViews();
                CheckoutBinding checkoutBinding2 = checkoutFragment.getBinding();
                Intrinsics.checkNotNull(checkoutBinding2);
                checkoutBinding2.llPaymentMethods.setVisibility(View.VISIBLE);
                // Collecting icon ids in a set drops duplicates: three payment types where two
                // share an icon give two icon views. Set iteration order is not the list order.
                HashSet hashSet = new HashSet();
                // A null list still leaves the row cleared and visible, just empty.
                if (paymentTypes != null) {
                    for (PaymentType paymentType : paymentTypes) {
                        hashSet.add(Integer.valueOf(paymentType.getIconResId()));
                    }
                }
                Iterator it = hashSet.iterator();
                while (it.hasNext()) {
                    Integer iconRes = (Integer) it.next();
                    Context context = checkoutFragment.getContext();
                    Intrinsics.checkNotNullExpressionValue(iconRes, "iconRes");
                    PaymentOptionIconView paymentOptionIconView = new PaymentOptionIconView(context, iconRes.intValue());
                    CheckoutBinding checkoutBinding3 = checkoutFragment.getBinding();
                    Intrinsics.checkNotNull(checkoutBinding3);
                    checkoutBinding3.llPaymentMethods.addView(paymentOptionIconView);
                }
                CheckoutBinding checkoutBinding4 = checkoutFragment.getBinding();
                Intrinsics.checkNotNull(checkoutBinding4);
                // The overflow handling only starts past three distinct icons; the layout listener
                // gets the same icon set to work with once the row has been measured.
                if (checkoutBinding4.llPaymentMethods.getChildCount() > 3) {
                    CheckoutBinding checkoutBinding5 = checkoutFragment.getBinding();
                    Intrinsics.checkNotNull(checkoutBinding5);
                    View paymentMethods = checkoutBinding5.llPaymentMethods;
                    Intrinsics.checkNotNullExpressionValue(paymentMethods, "binding.llPaymentMethods");
                    paymentMethods.getViewTreeObserver().addOnGlobalLayoutListener(new CardIconsLayoutListener(paymentMethods, checkoutFragment, hashSet));
                    return;
                }
                return;
            case 2:
                DiscoverFragment discoverFragment = (DiscoverFragment) target;
                Boolean bool = (Boolean) value;
                Intrinsics.checkNotNullParameter(discoverFragment, "this$0");
                // Only a non-null false value repopulates the adapter and hides the error view;
                // null or true leaves the screen untouched.
                if (bool == null || bool.booleanValue()) {
                    return;
                }
                discoverFragment.populateAdapter();
                FragmentDiscoverBinding fragmentDiscoverBinding = discoverFragment.getBinding();
                Intrinsics.checkNotNull(fragmentDiscoverBinding);
                ((GenericErrorView) fragmentDiscoverBinding.errorView).setVisibility(View.GONE);
                return;
            case 3:
                BrowseListActivity browseListActivity = (BrowseListActivity) target;
                ArrayList arrayList = (ArrayList) value;
                Intrinsics.checkNotNullParameter(browseListActivity, "this$0");
                StringBuilder sb = new StringBuilder();
                sb.append("itemsObserver, page ");
                sb.append(browseListActivity.page);
                Log.d("BrowseList", sb.toString());
                ((SwipeRefreshLayout) browseListActivity.requireView().findViewById(R.id.swipeRefreshLayout)).setRefreshing(false);
                // Empty results only switch to a view state when the adapter is empty too; an
                // empty later page with items already shown falls through and keeps the list.
                if (arrayList.size() == 0 && browseListActivity.adapter.getItemCount() == 0) {
                    AuthState authState = AuthState.INSTANCE;
                    if (!AuthState.state.isLoggedIn() && !AuthState.state.isGuest()) {
                        browseListActivity.showViewState(BrowseViewState.NoAction.INSTANCE);
                        return;
                    } else {
                        ParentFragmentRefresher parentFragmentRefresher = new ParentFragmentRefresher(browseListActivity);
                        browseListActivity.showViewState(new BrowseViewState.ShowSignInAction(parentFragmentRefresher));
                        return;
                    }
                }
                int errorViewId = R.id.errorView;
                // Page 1 replaces the contents: the new batch, a favourite quick tip at index
                // min(4, size), then a card at index 0. With 10 results the tip goes in at 4; with
                // 2 it goes in at 2. The card is inserted last, so everything shifts down by one.
                if (browseListActivity.page == 1) {
                    browseListActivity.adapter.items.clear();
                    browseListActivity.adapter.items.add(arrayList);
                    ItemListAdapter itemListAdapter = browseListActivity.adapter;
                    int min = Math.min(4, arrayList.size());
                    String string = browseListActivity.getString(R.string.item_list_favorite_quicktip);
                    itemListAdapter.insertItem(min, new QuickTipItem(string, R.drawable.ic_favorite_quicktip));
                    browseListActivity.adapter.insertItem(0, new QuickTipCard());
                } else {
                    browseListActivity.adapter.items.add(arrayList);
                }
                ((RecyclerView) browseListActivity.requireView().findViewById(R.id.rvListItems)).setVisibility(View.VISIBLE);
                FooterAdapter footerAdapter = browseListActivity.footerAdapter;
                // footerAdapter is expected to be assigned before the first page arrives; if it
                // never was, the else branch throws instead of continuing with a null adapter.
                if (footerAdapter != null) {
                    footerAdapter.clear();
                    ((GenericErrorView) browseListActivity.requireView().findViewById(errorViewId)).setVisibility(View.GONE);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("footerAdapter");
                    throw null;
                }
            case 4:
                BrowseMapHuawei browseMap = (BrowseMapHuawei) target;
                Boolean hidden = (Boolean) value;
                Intrinsics.checkNotNullParameter(browseMap, "this$0");
                // Animating only when the value differs from the stored headerHidden keeps
                // repeated equal emissions from sliding the header again.
                if (!Intrinsics.areEqual(browseMap.headerHidden, hidden)) {
                    RelativeLayout locationLayout = (RelativeLayout) browseMap.requireView().findViewById(R.id.locationLayout);
                    Intrinsics.checkNotNullExpressionValue(hidden, "it");
                    // Hidden moves the location layout up by pixelSize and shown moves it down by
                    // the same amount, so with a pixelSize of 120 the target is -120 or 120.
                    // Auto-cancel stops a still-running translationY animation on that layout, so
                    // fast toggles do not fight.
                    ObjectAnimator ofFloat = ObjectAnimator.ofFloat(locationLayout, "translationY", hidden.booleanValue() ? -browseMap.pixelSize : browseMap.pixelSize);
                    ofFloat.setAutoCancel(true);
                    ofFloat.setDuration(500L);
                    ofFloat.start();
                    // Hiding also fades out and removes the item list; this branch does not make
                    // it visible again when the header is shown.
                    if (hidden.booleanValue()) {
                        ((RecyclerView) browseMap.requireView().findViewById(R.id.itemList)).setAlpha(0.0f);
                        ((RecyclerView) browseMap.requireView().findViewById(R.id.itemList)).setVisibility(View.GONE);
                    }
                    // Stored after the animation starts, so the next emission compares against the
                    // new state.
                    browseMap.headerHidden = hidden;
                    return;
                }
                return;
            case 5:
                OrderActivity orderActivity = (OrderActivity) target;
                Boolean enabled = (Boolean) value;
                Intrinsics.checkNotNullParameter(orderActivity, "this$0");
                OrderAdapter orderAdapter = orderActivity.adapter;
                Intrinsics.checkNotNullExpressionValue(enabled, "it");
                // The flag is set on the adapter before the refresh so rebound rows read the new
                // value.
                orderAdapter.enabled = enabled.booleanValue();
                // Skips the full refresh when there are no rows to rebind.
                if (orderAdapter.getItemCount() > 0) {
                    orderAdapter.notifyDataSetChanged();
                    return;
                }
                return;
            case 6:
                PurchaseSuccessActivity purchaseSuccessActivity = (PurchaseSuccessActivity) target;
                Intent intent = (Intent) value;
                Intrinsics.checkNotNullParameter(purchaseSuccessActivity, "this$0");
                // The received intent is wrapped in a system chooser and started for a result.
                purchaseSuccessActivity.startActivityForResult(Intent.createChooser(intent, ""), 123);
                return;
            case 7:
                HiddenStoresActivity hiddenStoresActivity = (HiddenStoresActivity) target;
                AccessResultState accessResultState2 = (AccessResultState) value;
                Intrinsics.checkNotNullParameter(hiddenStoresActivity, "this$0");
                if (accessResultState2 instanceof AccessNavigationResult) {
                    AccessNavigationResult accessNavigationResult2 = (AccessNavigationResult) accessResultState2;
                    // launchForResult sends the intent through the activity's result launcher so
                    // the outcome comes back to this activity; otherwise it is a plain start with
                    // no result.
                    if (accessNavigationResult2.launchForResult) {
                        Intent resultIntent = accessNavigationResult2.createIntent(hiddenStoresActivity);
                        hiddenStoresActivity.resultLauncher.launch(resultIntent, null);
                    } else {
                        hiddenStoresActivity.startActivity(accessNavigationResult2.createIntent(hiddenStoresActivity));
                    }
                    // Both paths use the same right-to-left slide, set right after the start call
                    // so it applies to that transition.
                    hiddenStoresActivity.overridePendingTransition(R.anim.slide_in_from_right_to_left, R.anim.slide_out_from_right_to_left);
                    return;
                }
                return;
            // Every id other than 0 to 7 lands here, so a wrong id fails with a cast error on the
            // target rather than being ignored.
            default:
                LocationHeaderView locationHeaderView = (LocationHeaderView) target;
                String cityName = (String) value;
                Intrinsics.checkNotNullParameter(locationHeaderView, "this$0");
                Intrinsics.checkNotNullExpressionValue(cityName, "updatedCityName");
                locationHeaderView.updateLocationLabel(cityName);
                return;
        }
    }
}
