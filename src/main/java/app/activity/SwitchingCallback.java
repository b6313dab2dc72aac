/*
 * Serves as one of several unrelated callbacks, chosen by which interface is invoked; owner is
 * cast to the type each needs, and kind selects the branch inside accept. Paths cover storing a
 * native crash component, keeping a review result, logging a search error or applying a Point to
 * toolbar padding and button margin, forwarding map movement, refreshing a paged list, and
 * building an API endpoint.
 */
package app.activity;

import android.net.Uri;
import android.util.Log;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.discover2.DiscoverRowLayout;
import app.locationpicker.LocationPickerModel;
import app.browse.map.BrowseListActivity;

import settings.AppSettings2;

import kotlin.jvm.internal.Intrinsics;

import com.app.tgtg.R;
import com.app.tgtg.activities.recommendation.RecommendationActivity;
import com.app.tgtg.customview.LocationpickerOverlayGoogle;
import com.app.tgtg.model.remote.item.LatLngInfo;
import com.appboy.Appboy;
import com.appboy.IAppboyEndpointProvider;
import com.google.android.play.core.review.ReviewInfo;

import components.Deferred;
import components.ItemUiModel;

import crashlyticsndk.NativeComponent;
import crashlyticsndk.NativeComponentProxy;

import crash.CrashReporter;

import com.google.android.gms.maps.GoogleMap;

import paging.PageLoader;

import androidx.core.view.ViewKt;
import utils.StringUtils2;

import java.util.Objects;

import app.map.GoogleMapView;

import io.reactivex.functions.Consumer;

import bindings.RecommendationBinding;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class SwitchingCallback
    implements Consumer, GoogleMap.OnCameraMoveListener, SwipeRefreshLayout.OnRefreshListener, OnCompleteListener,
        IAppboyEndpointProvider, Deferred.DeferredHandler {

    /**
     * Read only by accept: 1 logs a Throwable for LocationPickerModel, any other value applies a
     * BaseActivity.Point to a RecommendationActivity.
     */
    public final int kind;
    public final Object owner;

    public SwitchingCallback(Object owner, int index) {
        this.kind = index;
        this.owner = owner;
    }

    @Override
    public void handle(ItemUiModel uiModel) {
        // Owner must be a NativeComponentProxy, and the item's value must be a NativeComponent, or
        // the casts fail.
        NativeComponentProxy crashlyticsNativeComponent = (NativeComponentProxy) owner;
        Objects.requireNonNull(crashlyticsNativeComponent);
        // Level 3 is DEBUG, so the message is written only when that tag is loggable at debug.
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Crashlytics native component now available.", null);
        }
        crashlyticsNativeComponent.availableComponent.set((NativeComponent) uiModel.get());
    }

    @Override
    public void onComplete(Task bundle) {
        DiscoverRowLayout this$0 = (DiscoverRowLayout) owner;

        int i = DiscoverRowLayout.FLAGS;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(bundle, "request");
        // A failed request leaves any earlier reviewInfo unchanged.
        if (bundle.isSuccessful()) {
            this$0.reviewInfo = (ReviewInfo) bundle.getResult();
        }
    }

    @Override
    public void accept(Object obj) {
        switch (kind) {
            case 1:
                LocationPickerModel pickerModel = (LocationPickerModel) owner;
                Throwable it = (Throwable) obj;
                Intrinsics.checkNotNullParameter(pickerModel, "this$0");
                Intrinsics.checkNotNullParameter(it, "throwable");
                // The error is logged only when debug logging is enabled, and is never rethrown.
                boolean isLoggable = AppSettings2.instance.getConfig().debugLoggingEnabled;
                if (isLoggable) {
                    CrashReporter.getInstance().log("LoadSearchResult, LatLng -> " +
                            AppSettings2.INSTANCE.getLatLng() + " Throwable -> " + it);
                }
                break;
            default:
                RecommendationActivity this$0 = (RecommendationActivity) owner;
                BaseActivity.Point point = (BaseActivity.Point) obj;
                int i = RecommendationActivity.FLAGS;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                RecommendationBinding binding = this$0.binding;
                // binding must exist before Points arrive; a null binding throws instead of
                // updating layout.
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                LinearLayout root = (LinearLayout) binding.toolbar.toolbar;
                Intrinsics.checkNotNullExpressionValue(root, "binding.toolbar.toolbar");
                // Only the top padding changes, taken from the Point's x; left, right and bottom
                // keep their current values.
                ViewKt.updatePadding(root, root.getPaddingLeft(), point.getX(), root.getPaddingRight(), root.getPaddingBottom());
                RecommendationBinding binding2 = this$0.binding;
                if (binding2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                Button btn_positive = binding2.btnPositive;
                Intrinsics.checkNotNullExpressionValue(btn_positive, "binding.btnPositive");
                // The Point's y becomes the positive button's bottom margin.
                StringUtils2.setBottomMargin(btn_positive, point.getY());
                break;
        }
    }

    @Override
    public void onCameraMove() {
        GoogleMapView this$0 = (GoogleMapView) owner;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        ((LocationpickerOverlayGoogle) this$0.findView(R.id.locationOverLayGoogle)).onMapMoved();
    }

    @Override
    public void onRefresh() {
        BrowseListActivity this$0 = (BrowseListActivity) owner;
        int i = BrowseListActivity.FLAGS;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        // An empty list gets a full reload; otherwise items are cleared and paging restarts at
        // page 1, which requires pageLoader to be set.
        if (this$0.listAdapter.getItemCount() == 0) {
            this$0.reload();
        } else {
            this$0.listAdapter.items.clear();
            PageLoader pageLoader = this$0.pageLoader;
            Intrinsics.checkNotNull(pageLoader);
            pageLoader.loadPage(1);
        }
        ((SwipeRefreshLayout) this$0.findCachedViewById(R.id.swipeRefreshLayout)).setRefreshing(false);
    }

    @Override
    public Uri getApiEndpoint(Uri base) {
        // Owner must be a String here; it is passed with the base Uri.
        return Appboy.s((String) owner, base);
    }
}
