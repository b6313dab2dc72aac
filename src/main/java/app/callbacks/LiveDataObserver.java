/*
 * Routes LiveData emissions to one of several screens, picked by an integer branch fixed at
 * construction. On each emission onChanged switches on that branch, casts the stored target and
 * the emitted value to the types that branch expects, and updates that screen. The branches handle
 * a terms country list, discover buckets, two loading-popup toggles, paged map markers, order
 * state rendering, a recommendation filter, payment error codes and a location radius. None of
 * these casts is checked first, so the branch number must match the LiveData it observes, or the
 * first emission throws ClassCastException. The branches share no state with one another.
 */
package app.callbacks;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.SpannableStringBuilder;
import android.text.SpannedString;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.tgtg.R;
import com.app.tgtg.activities.access.TermsAccessActivity;
import com.app.tgtg.activities.orderview.OrderActivity;
import com.app.tgtg.activities.orderview.OrderRedeemer;
import com.app.tgtg.activities.postpurchase.success.purchase.PurchaseSuccessActivity;
import com.app.tgtg.activities.recommendation.RecommendationActivity;
import com.app.tgtg.activities.tabmorestuff.accountdetails.paymentdetail.PaymentDetailActivity;
import com.app.tgtg.customview.LocationHeaderView;
import com.app.tgtg.customview.TGTGLoadingView;
import com.app.tgtg.model.remote.Order;
import com.app.tgtg.model.remote.UserItemPreferences;
import com.app.tgtg.model.remote.item.LatLngInfo;
import com.app.tgtg.model.remote.item.PickupInterval;
import com.app.tgtg.model.remote.item.StoreLocation;
import com.app.tgtg.model.remote.item.requests.ListItemRequest;
import com.app.tgtg.model.remote.item.response.Item;
import com.app.tgtg.model.remote.order.OrderState;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.huawei.hms.maps.HuaweiMap;
import com.huawei.hms.maps.model.LatLng;
import com.huawei.hms.maps.model.LatLngBounds;
import com.huawei.hms.maps.model.Marker;

import analytics.Analytics;
import analytics.EventAction;
import app.analytics.ItemCache;
import app.orderview.OrderAdapter;
import app.orderview.OrderViewModel;
import app.orderview.ShowBottomSheetLambda;
import app.orderview.BottomSheetHeightLambda;
import app.orderview.CollapseOnClick;
import app.orderview.CollectionCountdownTimer;
import app.orderview.RedeemCountdownTimer;
import app.orderview.RedeemCallback;
import app.orderview.UnredeemedCancelLambda;
import app.orderview.UnredeemedConfirmLambda;
import app.orderview.SheetAnimationRunnable;
import app.orderview.SheetHideRunnable;
import app.orderitems.ExpandableCardFragment;
import app.orderitems.OrderBottomSheetView;
import app.orderitems.OrderListItem;
import app.orderitems.OrderQuantityItem;
import app.orderitems.OrderTooltipItem;
import app.main.ViewActionConsumer;
import app.discover.DiscoverFragment;
import app.discover2.BucketAdapter;
import app.browse.adapter.StoreMarkerItem;
import app.browse.map.BrowseListActivity;
import app.browse.map.BrowseMapHuawei;
import app.browse.map.BrowseMapHuaweiPolygonUpdate;
import app.browse.map.NoOpAction;
import viewstate.BrowseViewState;
import app.callbacks2.DelayedRefreshTask;
import app.callbacks2.DispatchRunnable;
import com.app.tgtg.databinding.PurchaseSuccessViewBinding;
import app.dialogs.WindowDismisser;
import app.notifications.OrderRatingNotifier;
import app.payment.ui.DetailBackPressAction;
import app.payment.ui.DetailBackPressAction2;
import app.ui.ConfirmPopupBuilder;
import app.ui.CountryPopup;
import app.ui.LoadingPopup;
import session.AppConfig;
import auth.AuthState;
import session.UserSession;
import settings.AppSettings2;
import app.sheet.SheetState;
import utils.AnimationEndListener;
import app.util.AnimatorListener;
import app.util.HttpErrors;
import utils.StringUtils2;
import utils.TimeUtils;
import util.ClickExtensionsKt;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import kotlin.collections.CollectionsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * One instance serves one observer registration. Branch values 0 to 7 each select a screen. Any
 * other value falls to the default case, which expects a LocationHeaderView target and a Long
 * value.
 */
public final class LiveDataObserver implements Observer {
    /**
     * Selects the case in onChanged. It is final, so an instance never switches to another screen
     * after construction.
     */
    public final int branch;
    /**
     * The screen or view the chosen branch acts on, held as Object and cast on every emission.
     * While the observer stays registered, this reference keeps that object reachable.
     */
    public final Object target;

    /**
     * Stores both arguments without checking them. A null target is only caught later, by the
     * checkNotNullParameter call that every branch makes on it.
     */
    public LiveDataObserver(Object target, int branch) {
        this.branch = branch;
        this.target = target;
    }

    /**
     * Every branch returns straight after its own work, so exactly one screen is touched per
     * emission.
     */
    @Override
    public final void onChanged(Object value) {
        int branchIndex = branch;
        // upper is shared scratch: case 4 uses its null value as the fallback when the order
        // itself is null, and case 7 overwrites it with the upper-cased error code.
        Object upper = null;
        switch (branchIndex) {
            case 0:
                {
                    // Branch 0 receives the list of countries for the terms screen.
                    TermsAccessActivity activity = (TermsAccessActivity) this.target;
                    ArrayList list = (ArrayList) value;
                    // Every branch checks the target only after casting it, so a wrong type fails
                    // with ClassCastException before this null check runs.
                    Intrinsics.checkNotNullParameter(activity, "this$0");
                    ((TGTGLoadingView) activity.findViewById(R.id.loading)).setVisibility(View.GONE);
                    // An empty country list counts as a load failure: a short error toast, then
                    // the screen backs out. The spinner above is hidden before either outcome, so
                    // it never stays up.
                    if (list.isEmpty()) {
                        Toast.makeText(activity, R.string.generic_err_undefined_error, Toast.LENGTH_SHORT).show();
                        activity.onBackPressed();
                    } else {
                        // The popup gets the list and a selection listener bound to this activity.
                        activity.countryPopup = new CountryPopup(activity, list, new CountrySelectListener(activity));
                        // termsText is stored on the view model first, and showTerms then reads it
                        // back from there, so both hold the same formatted text.
                        activity.getViewModel().termsText = StringUtils2.formatTerms(activity, list);
                        activity.showTerms(activity.getViewModel().termsText);
                    }
                    return;
                }
            case 1:
                {
                    DiscoverFragment fragment = (DiscoverFragment) this.target;
                    List list = (List) value;
                    Intrinsics.checkNotNullParameter(fragment, "this$0");
                    // A null list is ignored entirely, so the cache and the adapter keep their
                    // previous contents.
                    if (list != null) {
                        Context context = fragment.requireContext();
                        Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
                        // The shared item cache is emptied before the adapter is refilled, so
                        // entries from earlier buckets do not linger in it.
                        ItemCache.getInstance(context).items.clear();
                        BucketAdapter bucketAdapter = fragment.adapter;
                        // adapter is a late-initialised property. An emission that arrives before
                        // it is set throws instead of being dropped.
                        if (bucketAdapter == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("adapter");
                            throw null;
                        }
                        // The adapter contents are replaced wholesale and every row is redrawn
                        // with notifyDataSetChanged; no diff is computed.
                        bucketAdapter.items.clear();
                        bucketAdapter.items.addAll(list);
                        bucketAdapter.notifyDataSetChanged();
                        // One second after the new buckets are shown, a DelayedRefreshTask built
                        // with code 4 runs against the fragment on the main looper.
                        new Handler(Looper.getMainLooper()).postDelayed(new DelayedRefreshTask(fragment, 4), 1000L);
                    }
                    return;
                }
            case 2:
                {
                    BrowseListActivity activity = (BrowseListActivity) this.target;
                    Boolean visible = (Boolean) value;
                    Intrinsics.checkNotNullParameter(activity, "this$0");
                    // A null Boolean fails here with a NullPointerException, so this LiveData must
                    // emit only true or false.
                    Intrinsics.checkNotNullExpressionValue(visible, "it");
                    // The loader shows only when the value is true, the activity reports itself
                    // visible, and its sheet exists with state 1. Every other combination,
                    // including a null sheet, falls through to dismissLoader below.
                    if (visible && activity.isVisible()) {
                        SheetState sheet = activity.sheet;
                        if (sheet != null && sheet.state == 1) {
                            LoadingPopup loadingPopup = activity.getLoadingPopup();
                            View listView = activity.listView;
                            if (listView == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("listView");
                                throw null;
                            }
                            // The popup is anchored to the list view, and the return skips the
                            // dismiss call that follows.
                            loadingPopup.showAnchored(listView);
                            return;
                        }
                    }
                    activity.getLoadingPopup().dismissLoader();
                    return;
                }
            case 3:
                {
                    BrowseMapHuawei browseMap = (BrowseMapHuawei) this.target;
                    ArrayList list = (ArrayList) value;
                    Intrinsics.checkNotNullParameter(browseMap, "this$0");
                    Intrinsics.checkNotNullExpressionValue(list, "list");
                    // Each incoming Item is wrapped in a StoreMarkerItem. collectionSizeOrDefault
                    // returns the list's size as the capacity hint; 10 applies only to
                    // non-collections.
                    ArrayList list1 = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(list, 10));
                    for (Item item : (ArrayList<Item>) list) {
                        list1.add(new StoreMarkerItem(item));
                    }
                    List list2 = CollectionsKt.toList(list1);
                    // The polygon overlay is built at most once: only while no polygon options
                    // exist yet and the marker icon factory is ready.
                    if (browseMap.polygonOptions == null && browseMap.markerIconFactory != null) {
                        try {
                            // The update runs as a coroutine in the map's own scope. Any throwable
                            // raised while launching it is swallowed, so the marker update below
                            // still runs.
                            BuildersKt.launch(browseMap, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> new BrowseMapHuaweiPolygonUpdate(browseMap).update(continuation));
                        } catch (Throwable ignored) {}
                    }
                    // Empty-state path: nothing was shown before and this page adds nothing. Both
                    // conditions are required, so an empty page that follows earlier pages keeps
                    // the existing markers.
                    if (browseMap.items.isEmpty() && list2.isEmpty()) {
                        AuthState authState = AuthState.INSTANCE;
                        // A user who is neither logged in nor a guest gets the error with
                        // NoAction. Logged-in users and guests get the error carrying
                        // ShowSignInAction wrapped around NoOpAction.
                        if (!AuthState.state.isLoggedIn()
                                && !AuthState.state.isGuest()) {
                            browseMap.showError(BrowseViewState.NoAction.INSTANCE);
                        } else {
                            browseMap.showError(new BrowseViewState.ShowSignInAction(NoOpAction.INSTANCE));
                        }
                        // No further page is requested on this path, so the loading flag is
                        // cleared here.
                        browseMap.getViewModel().isLoadingMap().setValue(Boolean.FALSE);
                        HuaweiMap map = browseMap.map;
                        // Markers are torn down only when the map object exists. Each removal is
                        // guarded, so one failing marker does not stop the rest. The marker map,
                        // animator and the map's own overlays are then cleared together, so they
                        // stay in step.
                        if (map != null) {
                            Iterable iterable = browseMap.markerMap.values();
                            Intrinsics.checkNotNullExpressionValue(iterable, "markerDataSet.values");
                            for (Marker marker : (Iterable<Marker>) iterable) {
                                try {
                                    marker.remove();
                                } catch (Throwable ignored) {}
                            }
                            browseMap.markerMap.clear();
                            browseMap.markerAnimator = null;
                            map.clear();
                        }
                    } else {
                        // Non-empty path: any earlier empty-state error is hidden first.
                        if (browseMap.errorShown) {
                            browseMap.hideError();
                        }
                        // initialized is consumed once. The first non-empty emission after it is
                        // set passes list2 to the cluster manager's a and then calls c. The flag
                        // is then cleared, so later pages skip this step.
                        if (browseMap.initialized) {
                            browseMap.initialized = false;
                            jq.c_2 clusterManager = browseMap.clusterManager;
                            if (clusterManager == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("mClusterManager");
                                throw null;
                            }
                            clusterManager.a(list2);
                            jq.c_2<StoreMarkerItem> clusterManager1 = browseMap.clusterManager;
                            if (clusterManager1 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("mClusterManager");
                                throw null;
                            }
                            clusterManager1.c();
                        }
                        // The new markers are appended in both cases, so items grows across pages
                        // instead of being replaced.
                        browseMap.items.addAll(list2);
                        // Every accumulated marker is unwrapped back to its Item, so setItems
                        // receives all pages loaded so far, not just this one, as a fresh
                        // ArrayList.
                        Iterable iterable = browseMap.items;
                        ArrayList list3 = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(iterable, 10));
                        for (StoreMarkerItem marker : (Iterable<StoreMarkerItem>) iterable) {
                            list3.add(marker.getItem());
                        }
                        List list4 = CollectionsKt.toList(list3);
                        browseMap.setItems(new ArrayList<>(list4));
                        // A full page of 400 items means more may follow, so load the next page
                        if (list.size() == 400) {
                            // mode is pre-incremented, so loadItems gets the next value and mode
                            // keeps it for the following page.
                            browseMap.loadItems(++browseMap.mode);
                        } else if (!browseMap.items.isEmpty() && browseMap.mapBounds != null) {
                            // This check runs only on a short, final page: it looks for any
                            // accumulated marker inside the current map bounds.
                            Iterator<StoreMarkerItem> iterator = browseMap.items.iterator();
                            // found is an int used as a flag. The loop keeps scanning after a hit,
                            // so its cost is linear in the item count either way.
                            int found = 0;
                            while (iterator.hasNext()) {
                                StoreMarkerItem marker = iterator.next();
                                LatLngBounds bounds = browseMap.mapBounds;
                                // mapBounds was tested non-null in the branch condition and is
                                // re-read on each pass.
                                Intrinsics.checkNotNull(bounds);
                                if (bounds.contains(marker.getPosition())) {
                                    found = 1;
                                }
                            }
                            // With no marker in view, the camera moves to the user's location. If
                            // that location is unknown the method returns early, which also skips
                            // clearing the loading flag below.
                            if (found == 0) {
                                LatLng userLatLng = browseMap.userLatLng;
                                if (userLatLng == null) {
                                    return;
                                }
                                browseMap.moveCameraToLocation(userLatLng);
                            }
                        }
                        // Loading is cleared only after a short page. A page of exactly 400 leaves
                        // it on while the next page loads.
                        if (list.size() < 400) {
                            browseMap.getViewModel().isLoadingMap().setValue(Boolean.FALSE);
                        }
                    }
                    return;
                }
            case 4:
                {
                    OrderActivity activity = (OrderActivity) this.target;
                    Order order = (Order) value;
                    Intrinsics.checkNotNullParameter(activity, "this$0");
                    // The loader is dismissed before the order is checked, so it closes on both
                    // success and failure.
                    activity.getLoadingPopup().dismissLoader();
                    // A null order, or an order with no state, counts as a failure: a long error
                    // toast, then the activity finishes with its transition.
                    if ((order != null ? order.getState() : upper) == null) {
                        Toast.makeText(activity, R.string.generic_err_undefined_error, Toast.LENGTH_LONG).show();
                        activity.finishAfterTransition();
                    } else {
                        // The upsell lookup runs only when the pickup location has coordinates.
                        // Without them, the rest of the screen still renders.
                        StoreLocation pickupLocation = order.getPickupLocation();
                        if (pickupLocation != null) {
                            LatLngInfo latLngInfo = pickupLocation.getLatLngInfo();
                            if (latLngInfo != null) {
                                Calendar instance = Calendar.getInstance();
                                // The pickup window runs from the current hour and minute, with
                                // seconds zeroed, to buildDate(24, 0, 0). At 17:42, for example,
                                // the first bound is built from 17, 42 and 0.
                                Date date = activity.buildDate(instance.get(Calendar.HOUR_OF_DAY), instance.get(Calendar.MINUTE), 0);
                                Date date1 = activity.buildDate(24, 0, 0);
                                OrderViewModel viewModel = activity.getViewModel();
                                // The request asks for this user's items within radius 3.0 of the
                                // pickup coordinates, in stock only, page 1 with 20 per page. The
                                // current user id must be non-null, or checkNotNull throws.
                                ListItemRequest.Builder builder = new ListItemRequest.Builder();
                                String userId = UserSession.instance.getCurrentUser().getUserId();
                                Intrinsics.checkNotNull(userId);
                                viewModel.fetchUpsellMatches(builder.setUserId(userId).setLocation(latLngInfo).setRadius(3.0).setWithStockOnly(true).setPickupEarliest(date).setPickupLatest(date1).setPage(1).setPageSize(20).build());
                            }
                        }
                        // The order is set on the adapter before any state branch below rebuilds
                        // the adapter list.
                        activity.adapter.order = order;
                        OrderState state = order.getState();
                        Intrinsics.checkNotNull(state);
                        // stateName is the enum constant's name upper-cased in the default locale.
                        // updateSheet receives it at the end.
                        String s = state.name().toUpperCase();
                        Intrinsics.checkNotNullExpressionValue(s, "this as java.lang.String).toUpperCase()");
                        activity.stateName = s;
                        TextView view = (TextView) activity.findViewById(R.id.storeNameBottomSheet);
                        Intrinsics.checkNotNullExpressionValue(view, "storeNameBottomSheet");
                        String storeNameAndBranch = order.getStoreNameAndBranch();
                        TextView view1 = (TextView) activity.findViewById(R.id.tvBottomsheetItemName);
                        Intrinsics.checkNotNullExpressionValue(view1, "tvBottomsheetItemName");
                        String itemName = order.getItemName();
                        Integer quantity = order.getQuantity();
                        Intrinsics.checkNotNull(quantity);
                        // quantity must be non-null, or checkNotNull above throws before the
                        // header is bound.
                        StringUtils2.bindOrderHeader(activity, view, storeNameAndBranch, view1, itemName, quantity);
                        int stateChanged;
                        // stateChanged is 1 only when an earlier state was recorded and differs
                        // from this one. While lastState is still null it gives 0, so the
                        // transition effects below run only on a later change.
                        if (activity.lastState != null && order.getState() != activity.lastState) {
                            stateChanged = 1;
                        } else {
                            stateChanged = 0;
                        }
                        // lastState is updated before the branches run, so re-emitting the same
                        // state yields 0 next time.
                        activity.lastState = order.getState();
                        OrderState state1 = order.getState();
                        int i2;
                        if (state1 == null) {
                            i2 = -1;
                        } else {
                            // The case numbers tested below follow the enum's order: ACTIVE 1,
                            // REDEEMED 2, CANCELLED 3, UNREDEEMED 4. A null state gives -1. Any value outside 1..5
                            // leaves the adapter contents untouched, but the sheet update and
                            // layout reset at the end still run.
                            i2 = state1.ordinal() + 1;
                        }
                        // Values are tested from 1 upward. Each handled branch replaces the
                        // adapter list wholesale and redraws it with notifyDataSetChanged.
                        if (i2 != 1) {
                            if (i2 != 2) {
                                if (i2 != 3) {
                                    if (i2 != 4) {
                                        // Value 5 shows only the header and the bottom sheet,
                                        // hides the sheet container and sets result code 131 for
                                        // the calling activity.
                                        if (i2 == 5) {
                                            OrderAdapter orderAdapter = activity.adapter;
                                            ArrayList list = CollectionsKt.arrayListOf(new OrderListItem[]{activity.getHeader(), activity.getBottomSheet()});
                                            orderAdapter.items.clear();
                                            orderAdapter.items.addAll(list);
                                            orderAdapter.notifyDataSetChanged();
                                            ((CoordinatorLayout) activity.findViewById(R.id.orderBottomSheet)).setVisibility(View.GONE);
                                            activity.setResult(131);
                                        }
                                    } else {
                                        // Value 4 uses the same two-item list and hidden sheet as
                                        // value 5, then adds a confirmation popup about the order.
                                        OrderAdapter orderAdapter = activity.adapter;
                                        ArrayList list = CollectionsKt.arrayListOf(new OrderListItem[]{activity.getHeader(), activity.getBottomSheet()});
                                        orderAdapter.items.clear();
                                        orderAdapter.items.addAll(list);
                                        orderAdapter.notifyDataSetChanged();
                                        ((CoordinatorLayout) activity.findViewById(R.id.orderBottomSheet)).setVisibility(View.GONE);
                                        ConfirmPopupBuilder popup = new ConfirmPopupBuilder(activity);
                                        popup.setTitle(R.string.order_status_unredeemed_popup_title);
                                        // The message is built in three parts: the popup content
                                        // string, then the store name and formatted pickup start,
                                        // then the question string, with blank lines between them.
                                        SpannableStringBuilder builder = new SpannableStringBuilder();
                                        builder.append(Intrinsics.stringPlus(activity.getString(R.string.order_status_unredeemed_popup_content), " \n\n"));
                                        // Style 1 is Typeface.BOLD and flag 17 is
                                        // SPAN_INCLUSIVE_EXCLUSIVE. The span starts at length, the
                                        // end of the first part, so only the store-and-time part
                                        // is bold.
                                        StyleSpan span = new StyleSpan(1);
                                        int length = builder.length();
                                        StringBuilder builder2 = new StringBuilder().append((Object) order.getStoreName()).append("\n ");
                                        PickupInterval pickupInterval = order.getPickupInterval();
                                        // A missing pickup interval passes null to formatTime
                                        // rather than failing here.
                                        builder.append(builder2.append(TimeUtils.formatTime(activity, pickupInterval == null ? null : pickupInterval.getIntervalStart())).toString());
                                        builder.setSpan(span, length, builder.length(), 17);
                                        builder.append(Intrinsics.stringPlus("\n\n", activity.getString(R.string.order_status_unredeemed_popup_question)));
                                        popup.setMessage(new SpannedString(builder));
                                        popup.setPositiveText(R.string.order_status_unredeemed_popup_collected_positive);
                                        popup.setPositiveAction(new UnredeemedCancelLambda(activity));
                                        popup.setNegativeText(R.string.order_status_unredeemed_popup_collected_negative);
                                        popup.setNegativeAction(new UnredeemedConfirmLambda(activity));
                                        popup.focusable = false;
                                        popup.show();
                                        // Nothing guards against repeats, so every value 4
                                        // emission shows the popup again and logs the event again.
                                        Analytics.INSTANCE.logEvent(EventAction.SCREEN_UNREDEEMED_PROMPT, java.util.Collections.emptyMap());
                                    }
                                } else {
                                    // Value 3 uses the two-item list. The sheet slides out only
                                    // when the state has just changed; otherwise it is hidden at
                                    // once.
                                    OrderAdapter orderAdapter = activity.adapter;
                                    ArrayList list = CollectionsKt.arrayListOf(new OrderListItem[]{activity.getHeader(), activity.getBottomSheet()});
                                    orderAdapter.items.clear();
                                    orderAdapter.items.addAll(list);
                                    orderAdapter.notifyDataSetChanged();
                                    if (stateChanged != 0) {
                                        // The sheet slides down by 1.2 times its current height; a
                                        // 400 px sheet, for example, moves 480 px. fillAfter keeps
                                        // it there after the 500 ms run.
                                        TranslateAnimation animation = new TranslateAnimation(0.0f, 0.0f, 0.0f, (float) (((CoordinatorLayout) activity.findViewById(R.id.orderBottomSheet)).getHeight() * 1.2));
                                        animation.setDuration(500);
                                        animation.setFillAfter(true);
                                        ((CoordinatorLayout) activity.findViewById(R.id.orderBottomSheet)).post(new SheetAnimationRunnable(activity, animation, 2));
                                        // SheetHideRunnable runs after 500 ms, the same as the
                                        // animation length, on the looper of the thread running
                                        // this callback.
                                        new Handler().postDelayed(new SheetHideRunnable(activity, 0), 500);
                                        // Result 123 is set only on a real transition into this
                                        // state.
                                        activity.setResult(123);
                                    } else {
                                        ((CoordinatorLayout) activity.findViewById(R.id.orderBottomSheet)).setVisibility(View.GONE);
                                    }
                                    ((RecyclerView) activity.findViewById(R.id.rvOrder)).scrollToPosition(0);
                                    // Both paths scroll the order list to the top before the
                                    // layout refresh.
                                    activity.refreshLayout();
                                }
                            } else {
                                // Value 2: a rating reminder is scheduled, but only on a state
                                // change and only for users who want push notifications.
                                if (stateChanged != 0) {
                                    // The notifier singleton is created lazily with this activity
                                    // on first use and reused after that.
                                    if (OrderRatingNotifier.instance == null) {
                                        OrderRatingNotifier.instance = new OrderRatingNotifier(activity, null);
                                    }
                                    OrderRatingNotifier notifier = OrderRatingNotifier.instance;
                                    Intrinsics.checkNotNull(notifier);
                                    if (UserSession.instance.getCurrentUser().getWantsPushNotifications()) {
                                        // The offset string is built as "00:90:00" and parsed in
                                        // UTC by a lenient SimpleDateFormat. Minute 90 rolls over
                                        // to 1 h 30 min, so parse returns 5,400,000 ms since the
                                        // epoch, which serves as a delay.
                                        SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss");
                                        format.setTimeZone(TimeZone.getTimeZone("UTC"));
                                        String s1 = "00:" + String.valueOf(90) + ":" + Intrinsics.stringPlus("0", 0);
                                        if (s1.length() != 0) {
                                            // The rating window bounds come from app settings as
                                            // strings. Characters 0 to 1 are read as the hour and
                                            // 3 to 4 as the minute, so "09:30" gives 9 and 30.
                                            Objects.requireNonNull(AppConfig.instance);
                                            String purchaseRatingStart = AppConfig.instance.getSettings().getPurchaseRatingStart();
                                            String purhaseRatingEnd = AppConfig.instance.getSettings().getPurhaseRatingEnd();
                                            // Everything from here to the catch is best effort: a
                                            // null bound, a short or non-numeric string or a parse
                                            // error drops only the reminder, and the screen update
                                            // below still runs.
                                            try {
                                                Calendar instance = Calendar.getInstance();
                                                // Each bound is a clone of the same current calendar
                                                // with hour and minute replaced and seconds zeroed,
                                                // so both bounds fall on today's date.
                                                Calendar calendar = (Calendar) instance.clone();
                                                Intrinsics.checkNotNull(purchaseRatingStart);
                                                String s2 = purchaseRatingStart.substring(0, 2);
                                                Intrinsics.checkNotNullExpressionValue(s2, "this as java.lang.String\u2026ing(startIndex, endIndex)");
                                                calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(s2));
                                                String s3 = purchaseRatingStart.substring(3, 5);
                                                Intrinsics.checkNotNullExpressionValue(s3, "this as java.lang.String\u2026ing(startIndex, endIndex)");
                                                calendar.set(Calendar.MINUTE, Integer.parseInt(s3));
                                                calendar.set(Calendar.SECOND, 0);
                                                Date time = calendar.getTime();
                                                Calendar calendar1 = (Calendar) instance.clone();
                                                Intrinsics.checkNotNull(purhaseRatingEnd);
                                                String s4 = purhaseRatingEnd.substring(0, 2);
                                                Intrinsics.checkNotNullExpressionValue(s4, "this as java.lang.String\u2026ing(startIndex, endIndex)");
                                                calendar1.set(Calendar.HOUR_OF_DAY, Integer.parseInt(s4));
                                                String s5 = purhaseRatingEnd.substring(3, 5);
                                                Intrinsics.checkNotNullExpressionValue(s5, "this as java.lang.String\u2026ing(startIndex, endIndex)");
                                                calendar1.set(Calendar.MINUTE, Integer.parseInt(s5));
                                                calendar1.set(Calendar.SECOND, 0);
                                                Date time1 = calendar1.getTime();
                                                // time2 is now plus 90 minutes, and time3 starts as
                                                // the same 5,400,000 ms offset.
                                                Calendar calendar2 = (Calendar) instance.clone();
                                                Date date = new Date();
                                                date.setTime(System.currentTimeMillis() + format.parse(s1).getTime());
                                                calendar2.setTime(date);
                                                Date time2 = calendar2.getTime();
                                                Date date1 = new Date();
                                                date1.setTime(format.parse(s1).getTime());
                                                long time3 = date1.getTime();
                                                // When now plus 90 minutes falls outside today's
                                                // window, the delay becomes the time until
                                                // tomorrow's window start. With a 09:00 to 21:00
                                                // window and now at 20:00, 21:30 is too late, so the
                                                // reminder waits until 09:00 the next day. With now
                                                // at 06:00, 07:30 is too early, and the target is
                                                // also tomorrow at 09:00, not today.
                                                if (time2.before(time) || time2.after(time1)) {
                                                    Calendar calendar3 = (Calendar) calendar.clone();
                                                    calendar3.add(Calendar.DATE, 1);
                                                    time3 = calendar3.getTime().getTime() - System.currentTimeMillis();
                                                }
                                                String string = notifier.context.getString(R.string.order_rating_notification_description);
                                                Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.stri\u2026notification_description)");
                                                String s6;
                                                // The header names the store when a store name is
                                                // present, and otherwise uses the generic header
                                                // string.
                                                if (order.getStoreName() != null) {
                                                    String string1 = notifier.context.getString(R.string.order_rating_notification_header_with_name);
                                                    Intrinsics.checkNotNullExpressionValue(string1, "context.getString(R.stri\u2026ication_header_with_name)");
                                                    s6 = String.format(string1, Arrays.copyOf(new Object[]{order.getStoreName()}, 1));
                                                    Intrinsics.checkNotNullExpressionValue(s6, "format(format, *args)");
                                                } else {
                                                    s6 = notifier.context.getString(R.string.order_rating_notification_header_no_name);
                                                    Intrinsics.checkNotNullExpressionValue(s6, "{\n                contex\u2026er_no_name)\n            }");
                                                }
                                                // The trigger time is elapsedRealtime plus the
                                                // delay, so schedule receives a time on the clock
                                                // counted since boot, not wall-clock time.
                                                notifier.schedule(notifier.buildNotification(s6, string, order), SystemClock.elapsedRealtime() + time3);
                                            } catch (Exception ignored) {}
                                        }
                                    }
                                }
                                // i3 is 1 when either the collection time or the collection state
                                // changed on the order. The order is then reloaded instead of
                                // running the fade-out.
                                int i3 = !order.getHasCollectionTimeChanged() && !order.getHasCollectionStateChanged() ? 0 : 1;
                                OrderAdapter orderAdapter = activity.adapter;
                                // Value 2 shows three rows: the header, the bottom sheet and the
                                // expandable card, taken from its lazy holder.
                                ArrayList list = CollectionsKt.arrayListOf(new OrderListItem[]{activity.getHeader(), activity.getBottomSheet(), (ExpandableCardFragment) activity.expandableItem.getValue()});
                                orderAdapter.items.clear();
                                orderAdapter.items.addAll(list);
                                orderAdapter.notifyDataSetChanged();
                                if (i3 != 0) {
                                    activity.reloadOrder();
                                } else {
                                    ((RecyclerView) activity.findViewById(R.id.rvOrder)).scrollToPosition(0);
                                    // The redeemer view fades to transparent over 250 ms, and
                                    // WindowDismisser with code 3 runs when the fade ends.
                                    ViewPropertyAnimator animator = ((OrderRedeemer) activity.findViewById(R.id.orderRedeemer)).animate().alpha(0.0f).setDuration(250L);
                                    AnimatorListener animatorListener = new AnimatorListener();
                                    animatorListener.endAction = new WindowDismisser(activity, 3);
                                    animator.setListener(animatorListener).start();
                                    activity.refreshLayout();
                                }
                                if (stateChanged != 0) {
                                    // Result 130 is set only on an actual transition, while
                                    // collectMode is cleared on every value 2 emission.
                                    activity.setResult(130);
                                }
                                activity.collectMode = false;
                            }
                        } else {
                            // Value 1 shows the header, the bottom sheet and the quantity item.
                            // The sheet then slides in and the countdowns are set up.
                            OrderAdapter orderAdapter = activity.adapter;
                            ArrayList list = CollectionsKt.arrayListOf(new OrderListItem[]{activity.getHeader(), activity.getBottomSheet(), (OrderQuantityItem) activity.quantityItem.getValue()});
                            orderAdapter.items.clear();
                            orderAdapter.items.addAll(list);
                            orderAdapter.notifyDataSetChanged();
                            TextView view2 = (TextView) activity.findViewById(R.id.tvBottomSheetQuantityLabel);
                            String string = activity.getString(R.string.order_status_quantity);
                            Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.order_status_quantity)");
                            // order_status_quantity takes one format argument, the quantity. A
                            // quantity of 2, for example, fills its placeholder with 2.
                            String s1 = String.format(string, Arrays.copyOf(new Object[]{order.getQuantity()}, 1));
                            Intrinsics.checkNotNullExpressionValue(s1, "format(format, *args)");
                            view2.setText(s1);
                            // The sheet slides up from one sheet-height below into place over 500
                            // ms with deceleration. SheetAnimationRunnable starts it after 500 ms,
                            // and DispatchRunnable with code 4 runs after 1000 ms.
                            TranslateAnimation animation = new TranslateAnimation(0.0f, 0.0f, ((CoordinatorLayout) activity.findViewById(R.id.orderBottomSheet)).getHeight(), 0.0f);
                            animation.setDuration(500);
                            animation.setFillAfter(true);
                            animation.setInterpolator(new DecelerateInterpolator());
                            // AnimationEndListener receives ShowBottomSheetLambda,
                            // BottomSheetHeightLambda and a third callback that does nothing and
                            // returns Unit.
                            animation.setAnimationListener(new AnimationEndListener(new ShowBottomSheetLambda(activity), new BottomSheetHeightLambda(activity), repeated -> kotlin.Unit.INSTANCE));
                            new Handler().postDelayed(new SheetAnimationRunnable(activity, animation, 0), 500);
                            new Handler().postDelayed(new DispatchRunnable(activity, 4), 1000);
                            long redeemDelay;
                            long pickupMillis;
                            long nowMillis;
                            // Tablets read the current time from TimeUtils.now(), other devices
                            // from System.currentTimeMillis(). Either way, both delays are a start
                            // time minus now and go negative once that start has passed. Both
                            // intervals must be non-null, or checkNotNull throws.
                            if (StringUtils2.isTablet(activity)) {
                                PickupInterval redeemInterval = order.getRedeemInterval();
                                Intrinsics.checkNotNull(redeemInterval);
                                redeemDelay = TimeUtils.parseTime(redeemInterval.getIntervalStart()) - TimeUtils.now();
                                PickupInterval pickupInterval = order.getPickupInterval();
                                Intrinsics.checkNotNull(pickupInterval);
                                pickupMillis = TimeUtils.parseTime(pickupInterval.getIntervalStart());
                                nowMillis = TimeUtils.now();
                            } else {
                                PickupInterval redeemInterval = order.getRedeemInterval();
                                Intrinsics.checkNotNull(redeemInterval);
                                redeemDelay = TimeUtils.parseTime(redeemInterval.getIntervalStart()) - System.currentTimeMillis();
                                PickupInterval pickupInterval = order.getPickupInterval();
                                Intrinsics.checkNotNull(pickupInterval);
                                pickupMillis = TimeUtils.parseTime(pickupInterval.getIntervalStart());
                                nowMillis = System.currentTimeMillis();
                            }
                            // A pickup start 30 minutes away, for example, gives 1,800,000 ms.
                            // Zero or less marks the order as open for collection now.
                            long collectionDelay = pickupMillis - nowMillis;
                            activity.collectionReady = collectionDelay <= 0;
                            BottomSheetBehavior<View> behavior = activity.behavior;
                            if (behavior == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("bottomsheetBehavior");
                                throw null;
                            }
                            // The peek height is fixed at 92 dp, converted to pixels.
                            behavior.setPeekHeight(StringUtils2.dpToPx(92));
                            UserSession userSession = UserSession.instance;
                            String userId = userSession.getCurrentUser().getUserId();
                            SharedPreferences userSettings = AppSettings2.settings;
                            if (userSettings == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("usersettings");
                                throw null;
                            }
                            // The tooltip shows once per user, under a key made of the user id
                            // followed by "_orderViewTooltipSeen"; a null id gives the prefix
                            // "null". The flag is written right after the animation is set up, so
                            // it counts as seen even if the animation never finishes.
                            if (!userSettings.getBoolean(Intrinsics.stringPlus(userId, "_orderViewTooltipSeen"), false)) {
                                LinearLayout layout = (LinearLayout) activity.findViewById(R.id.tooltip);
                                layout.setAlpha(0.0f);
                                layout.setVisibility(View.VISIBLE);
                                // The tooltip fades in while moving down 16 dp over 250 ms,
                                // starting after 1.5 s. ViewActionConsumer with code 2 runs at the
                                // end.
                                ViewPropertyAnimator animator = layout.animate().alpha(1.0f).yBy(StringUtils2.dpToPx(16)).setDuration(250L);
                                AnimatorListener animatorListener = new AnimatorListener();
                                animatorListener.endAction = new ViewActionConsumer(activity, 2);
                                animator.setListener(animatorListener).setStartDelay(1500L);
                                String userId1 = userSession.getCurrentUser().getUserId();
                                SharedPreferences userSettings1 = AppSettings2.settings;
                                if (userSettings1 == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("usersettings");
                                    throw null;
                                }
                                // apply writes the preference in the background without blocking
                                // this callback.
                                userSettings1.edit().putBoolean(Intrinsics.stringPlus(userId1, "_orderViewTooltipSeen"), true).apply();
                            }
                            // More than 75 minutes, that is over 4,500,000 ms, before pickup, and
                            // with the stored availability flag set, the tooltip item joins the
                            // list.
                            if (collectionDelay > TimeUnit.MINUTES.toMillis(75)) {
                                SharedPreferences appSettings = AppSettings2.appsettings;
                                if (appSettings == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("appsettings");
                                    throw null;
                                }
                                if (appSettings.getBoolean("_googlePlayAvailable", false)) {
                                    OrderAdapter orderAdapter1 = activity.adapter;
                                    OrderTooltipItem tooltipItem = (OrderTooltipItem) activity.tooltipItem.getValue();
                                    Objects.requireNonNull(orderAdapter1);
                                    Intrinsics.checkNotNullParameter(tooltipItem, "view");
                                    // Inserting at index 2 needs at least two items already in the
                                    // list, which the three-item list set above provides.
                                    orderAdapter1.items.add(2, tooltipItem);
                                    orderAdapter1.notifyItemInserted(3);
                                }
                            }
                            boolean collectable;
                            // Open for collection: the need-help link is shown, cancelling is
                            // disabled, and the collect button is enabled with a click listener,
                            // set through setSafeClickListener, that runs CollapseOnClick.
                            if (activity.collectionReady) {
                                activity.needHelpVisible = false;
                                ((TextView) activity.getBottomSheet().findViewById(R.id.btnNeedHelp)).setVisibility(View.VISIBLE);
                                activity.getBottomSheet().setCancelEnabled(false);
                                ((Button) activity.findViewById(R.id.tapToCollectBtn)).setEnabled(true);
                                Button button = (Button) activity.findViewById(R.id.tapToCollectBtn);
                                Intrinsics.checkNotNullExpressionValue(button, "tapToCollectBtn");
                                ClickExtensionsKt.setSafeClickListener(button, new CollapseOnClick(activity));
                                ((Button) activity.findViewById(R.id.tapToCollectBtn)).setText(activity.getString(R.string.order_bottom_sheet_collection_tap_to_collect));
                                collectable = true;
                            } else {
                                // Not yet open: cancelling follows order.canCancel(), and the
                                // need-help link appears only when cancelling is not allowed; 0 is
                                // VISIBLE and 8 is GONE.
                                activity.getBottomSheet().setCancelEnabled(order.canCancel());
                                OrderBottomSheetView sheet = activity.getBottomSheet();
                                boolean z2 = !order.canCancel();
                                ((TextView) sheet.findViewById(R.id.btnNeedHelp)).setVisibility(z2 ? 0 : 8);
                                // Any existing timers are cancelled and dropped before new ones
                                // start, so repeated emissions in this branch never leave two
                                // countdowns of either kind running.
                                CountDownTimer timer = activity.collectionTimer;
                                if (timer != null) {
                                    timer.cancel();
                                }
                                CountDownTimer timer1 = activity.redeemTimer;
                                if (timer1 != null) {
                                    timer1.cancel();
                                }
                                activity.collectionTimer = null;
                                activity.redeemTimer = null;
                                // The collection countdown runs for collectionDelay ms and the
                                // redeem countdown for redeemDelay ms, each starting immediately.
                                activity.collectionTimer = new CollectionCountdownTimer(collectionDelay, activity).start();
                                activity.redeemTimer = new RedeemCountdownTimer(redeemDelay, activity).start();
                                collectable = false;
                            }
                            ((OrderRedeemer) activity.findViewById(R.id.orderRedeemer)).setRedeemListener(new RedeemCallback(activity));
                            // The redeem listener is attached in both cases, and collectMode
                            // records whether collection is already open.
                            activity.collectMode = collectable;
                        }
                        // This runs for every state value, including values no branch above
                        // handled, using the stateName and collectMode set so far.
                        activity.updateSheet(activity.stateName, activity.collectMode);
                        RecyclerView view2 = (RecyclerView) activity.findViewById(R.id.rvOrder);
                        // A new vertical LinearLayoutManager is installed and the adapter
                        // reattached on every emission, which rebinds all rows.
                        LinearLayoutManager manager = new LinearLayoutManager(activity, RecyclerView.VERTICAL, false);
                        manager.setOrientation(RecyclerView.VERTICAL);
                        view2.setLayoutManager(manager);
                        view2.setAdapter(activity.adapter);
                    }
                    return;
                }
            case 5:
                {
                    PurchaseSuccessActivity activity = (PurchaseSuccessActivity) this.target;
                    Boolean visible = (Boolean) value;
                    Intrinsics.checkNotNullParameter(activity, "this$0");
                    Intrinsics.checkNotNullExpressionValue(visible, "it");
                    // true shows the popup anchored to the binding's root, and false dismisses it.
                    // binding is late-initialised and throws if it is still unset.
                    if (visible) {
                        LoadingPopup loadingPopup = activity.getShareHelper();
                        PurchaseSuccessViewBinding binding = activity.binding;
                        if (binding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        loadingPopup.showAnchored(binding.getRoot());
                    } else {
                        activity.getShareHelper().dismissLoader();
                    }
                    return;
                }
            case 6:
                {
                    RecommendationActivity activity = (RecommendationActivity) this.target;
                    UserItemPreferences preferences = (UserItemPreferences) value;
                    Intrinsics.checkNotNullParameter(activity, "this$0");
                    // A null preferences value throws here. Otherwise applyFilter runs with true
                    // as its second argument on every emission.
                    Intrinsics.checkNotNullExpressionValue(preferences, "filter");
                    activity.applyFilter(preferences, true);
                    return;
                }
            case 7:
                {
                    PaymentDetailActivity activity = (PaymentDetailActivity) this.target;
                    String error = (String) value;
                    Intrinsics.checkNotNullParameter(activity, "this$0");
                    // The error is upper-cased with Locale.ROOT, so "user_country_not_supported"
                    // also matches and the result does not depend on the device language. A null
                    // error leaves upper null, and it matches neither code.
                    if (error != null) {
                        upper = error.toUpperCase(Locale.ROOT);
                        Intrinsics.checkNotNullExpressionValue(upper, "this as java.lang.String).toUpperCase(Locale.ROOT)");
                    }
                    // Both known codes show an OK-only popup whose dismiss listener runs a
                    // back-press action. Any other code, or null, does nothing.
                    if (Intrinsics.areEqual(upper, "USER_COUNTRY_NOT_SUPPORTED")) {
                        DetailBackPressAction backAction = new DetailBackPressAction(activity);
                        ConfirmPopupBuilder popup = new ConfirmPopupBuilder(activity);
                        popup.setMessage(R.string.payment_methods_alert_dialog_country_not_supported_description);
                        popup.setPositiveText(android.R.string.ok);
                        popup.setDismissListener(backAction);
                        popup.show();
                    } else if (Intrinsics.areEqual(upper, "NO_PAYMENT_METHODS_AVAILABLE")) {
                        DetailBackPressAction2 backAction2 = new DetailBackPressAction2(activity);
                        ConfirmPopupBuilder popup = new ConfirmPopupBuilder(activity);
                        popup.setMessage(R.string.payment_methods_alert_dialog_no_payment_available);
                        popup.setPositiveText(android.R.string.ok);
                        popup.setDismissListener(backAction2);
                        popup.show();
                    }
                    return;
                }
            default:
                {
                    LocationHeaderView activity = (LocationHeaderView) this.target;
                    Long updatedRadius = (Long) value;
                    Intrinsics.checkNotNullParameter(activity, "this$0");
                    Intrinsics.checkNotNullExpressionValue(updatedRadius, "updatedRadius");
                    // longBitsToDouble reinterprets the Long's bit pattern as a double, so the
                    // emitted value must carry those bits. A Long made by
                    // Double.doubleToLongBits(2.5), for example, arrives here as 2.5.
                    activity.showDistance(Double.longBitsToDouble(updatedRadius));
                    return;
                }
        }
    }
}
