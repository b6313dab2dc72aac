/*
 * Groups many single-method callbacks that all cast one stored target, with kind choosing behavior
 * inside accept only. accept adjusts the padding or margins of a screen's views from inset points,
 * and addCallback registers a callback with a holder under its lock. apply clears dropped-event
 * records and stamps the metrics upload time, and b compares versions to decide whether a file
 * must be downloaded. onSuccess shows a snackbar for one install status, while onFailure and the
 * cluster click delegate to a helper or the target. Each constructor call must pair target with
 * the type the invoked method expects.
 */
package app.callbacks2;

import android.database.sqlite.SQLiteDatabase;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;

import app.activity.BaseActivity.Point;

import com.google.android.play.core.appupdate.AppUpdateInfo;

import bo.app.l1_2;
import bo.app.t1_2;

import kotlin.jvm.internal.Intrinsics;

import com.app.tgtg.R;
import com.app.tgtg.activities.tabdiscover.browsebuckets.BucketBrowserActivity;
import com.huawei.location.lite.common.util.filedownload.DownLoadFileBean;
import com.huawei.location.lite.common.util.filedownload.f_2;

import app.databinding.LandingBinding;

import deferred.Callback;
import deferred.CallbackRegistry;
import deferred.DeferredCallback;

import app.discover.MyStoreFragment;

import eventstore.NotificationStore;
import com.google.android.gms.tasks.OnFailureListener;

import app.itemlist.FavoritesFragment;


import java.util.Objects;

import app.landing.LandingFragment;

import logging.LogHelper;

import app.main.MainOverlayView;

import providers.CallbackHolder;

import io.reactivex.functions.Consumer;


import com.google.android.gms.tasks.OnSuccessListener;

import jc.p_2;

import vdr.VersionStore;

import utils.StringUtils2;

public final class TaggedCallbacks implements p_2.b_2, Consumer, OnSuccessListener, OnFailureListener,
        CallbackRegistry, f_2, jq.c_2.OnClusterItemClickListener<app.browse.adapter.StoreMarkerItem> {




    /**
     * Read only by accept: 1 is the landing screen, 3 the store screen, 5 the bucket browser, and
     * any other value the favorites list.
     */
    public final int kind;
    public final Object target;

    public TaggedCallbacks(Object object, int kind) {
        this.kind = kind;
        this.target = object;
    }

    @Override
    public final void addCallback(Callback callback) {
        CallbackHolder holder = (CallbackHolder) target;
        // Locking the holder makes the delegate check, queueing and dispatch one step with respect
        // to other code that synchronizes on the same holder.
        synchronized (holder) {
            if (holder.delegate instanceof DeferredCallback) {
                // With a deferred delegate, the callback is also kept in pending; it is dispatched
                // to the delegate in both cases.
                holder.pending.add(callback);
            }
            holder.delegate.dispatch(callback);
        }
    }
    @Override
    public final void accept(Object object) {
        switch (kind) {

            case 1:
                LandingFragment landingFragment = (LandingFragment) target;
                Point point2 = (Point) object;
                Intrinsics.checkNotNullParameter(landingFragment, "this$0");
                LandingBinding binding = landingFragment.getBinding();
                Intrinsics.checkNotNull(binding);
                AppCompatButton button = binding.getBtnHaveAccount();
                Intrinsics.checkNotNullExpressionValue(button, "binding.btnHaveAccount");
                // The button's top margin follows the inset point's dy.
                StringUtils2.setTopMargin(button, point2.getDy());
                break;
            case 3:
                MyStoreFragment myStoreFragment = (MyStoreFragment) target;
                Point point21 = (Point) object;
                StringUtils2.setTopMargin(myStoreFragment.binding.textViewBottom, point21.getDy());
                break;
            case 5:
                BucketBrowserActivity bucketBrowserActivity = (BucketBrowserActivity) target;
                Point point22 = (Point) object;
                Intrinsics.checkNotNullParameter(bucketBrowserActivity, "this$0");
                Intrinsics.checkNotNullParameter(point22, "margins");

                // The list is looked up by id three times; left and right padding are kept, the
                // top is forced to 0 and the bottom takes the point's y.
                RecyclerView recyclerView = (RecyclerView) bucketBrowserActivity.findViewById(R.id.rvView);
                int paddingLeft = ((RecyclerView) bucketBrowserActivity.findViewById(R.id.rvView)).getPaddingLeft();
                int paddingTop = 0;
                int paddingRight = ((RecyclerView) bucketBrowserActivity.findViewById(R.id.rvView)).getPaddingRight();
                int paddingBottom = point22.getY();
                recyclerView.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
                break;
            default:
                FavoritesFragment favoritesFragment = (FavoritesFragment) target;
                Point point23 = (Point) object;
                Intrinsics.checkNotNullParameter(favoritesFragment, "this$0");
                // A missing binding or list skips the update instead of throwing.
                RecyclerView recyclerView2 = favoritesFragment.getBinding() == null ? null : favoritesFragment.getBinding().recyclerView;
                if (recyclerView2 != null) {
                    // Bottom padding is the point's y plus the pixel size of 8 dp, while the other
                    // three sides keep their current values.
                    recyclerView2.setPadding(recyclerView2.getPaddingLeft(), recyclerView2.getPaddingTop(), recyclerView2.getPaddingRight(), point23.getY() + StringUtils2.dpToPx(8));
                } else {
                    return;
                }

                break;
        }
    }

    @Override
    public final Object apply(Object object) {
        NotificationStore notificationStore = (NotificationStore) target;
        SQLiteDatabase sQLiteDatabase = (SQLiteDatabase) object;
        Objects.requireNonNull(notificationStore);
        // Every row of log_event_dropped is deleted before the upload time is stamped, and both
        // statements run on the database passed in.
        sQLiteDatabase.compileStatement("DELETE FROM log_event_dropped").execute();
        // The clock's current time is concatenated into the SQL as a number, setting
        // last_metrics_upload_ms on every row of the state table.
        sQLiteDatabase.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms="
                + notificationStore.clock.getTime()).execute();
        return null;
    }

    @Override
    public final boolean b(DownLoadFileBean downLoadFileBean) {
        VersionStore versionStore = (VersionStore) target;
        Objects.requireNonNull(versionStore);
        String version = downLoadFileBean.getFileAccessInfo().getVersion();
        boolean hasVersion = versionStore.hasVersion();
        // Download unless a stored version exists that is not older than the server's
        if (hasVersion) {
            String storedVersion = versionStore.storedVersion;
            LogHelper.info("VdrFileManager", "versionNumFromServer is: " + version + ", versionNumSp is: " + storedVersion);
            // Versions are compared as strings with compareTo: a server 1.2.0 against a stored
            // 1.1.9 compares greater and downloads, while an equal stored version returns false.
            if (version.compareTo(storedVersion) <= 0) {
                return false;
            }
        }

        return true;
    }

    @Override
    public final void onSuccess(Object object) {
        MainOverlayView mainOverlayView = (MainOverlayView) target;
        AppUpdateInfo actionResult = (AppUpdateInfo) object;
        Intrinsics.checkNotNullParameter(mainOverlayView, "this$0");

        // Only status 11 shows the snackbar; any other status leaves the view as it is.
        if (actionResult.installStatus() == 11) {
            mainOverlayView.showUpdateDownloadedSnackbar();
        }
    }

    @Override
    public final void onFailure(Exception e) {
        // The exception goes to the helper together with the target, which must be of the helper's
        // t1_2 type.
        l1_2.a((t1_2) target, e);
    }

    /** A tap on one store's marker on the Huawei map: the item list scrolls to that store's card. */
    @Override
    public final boolean onClusterItemClick(app.browse.adapter.StoreMarkerItem item) {
        return ((app.browse.map.BrowseMapHuawei) target).scrollToItem(item);
    }
}
