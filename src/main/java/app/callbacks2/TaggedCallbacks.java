package app.callbacks2;

import android.database.sqlite.SQLiteDatabase;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;

import app.activity.BaseActivity.Point2;

import appupdate.ActionResult;

import bo.app.l1_2;
import bo.app.t1_2;

import checks.NullChecks;

import com.app.tgtg.R;
import com.app.tgtg.activities.tabdiscover.browsebuckets.BucketBrowserActivity;
import com.huawei.location.lite.common.util.filedownload.DownLoadFileBean;
import com.huawei.location.lite.common.util.filedownload.f_2;

import databinding.LandingBinding;

import deferred.Callback;
import deferred.CallbackRegistry;
import deferred.DeferredCallback;

import app.discover.MyStoreFragment;

import eventstore.NotificationStore;
import eventstore.NotificationStore.FlagListener;

import favorites.FavoritesFragment;

import functions.ActionAcceptor;

import java.util.Objects;

import app.landing.LandingFragment;

import logging.LogHelper;

import app.main.MainOverlayView;

import providers.CallbackHolder;

import reactive.ActionConsumer;

import storelog.StoreLogger;

import taskapi.TaskApi.SuccessListener;

import tasks.ResultMapper;

import vdr.VersionStore;

import viewutils.HttpErrors;
import viewutils.StringUtils2;

/**
 * kind picks which target type accept expects. A target of the wrong type fails with
 * ClassCastException. The other methods ignore kind and each cast target to their own type.
 */
public final class TaggedCallbacks implements ResultMapper, ActionConsumer, ActionAcceptor, SuccessListener, FlagListener,
        CallbackRegistry, f_2 {




    public final int kind;
    public final Object target;

    public TaggedCallbacks(Object object, int kind) {
        this.kind = kind;
        this.target = object;
    }

    @Override
    public final void addCallback(Callback callback) {
        CallbackHolder holder = (CallbackHolder) target;
        // Holding the holder's lock keeps the delegate check, the queueing and the dispatch atomic
        // against other callers.
        synchronized (holder) {
            // While the delegate is deferred, the callback is also kept in pending. It is
            // dispatched in both cases.
            if (holder.delegate instanceof DeferredCallback) {
                holder.pending.add(callback);
            }
            holder.delegate.dispatch(callback);
        }
    }
    @Override
    public final void accept(Object object) {
        // Only 1, 3 and 5 are named. Any other kind is treated as a FavoritesFragment target.
        switch (kind) {

            case 1:
                LandingFragment landingFragment = (LandingFragment) target;
                Point2 point2 = (Point2) object;
                int companion = LandingFragment.companion;
                NullChecks.checkNotNullParameter(landingFragment, "this$0");
                LandingBinding binding = landingFragment.binding;
                NullChecks.checkNotNull(binding);
                AppCompatButton button = binding.btnHaveAccount;
                NullChecks.checkNotNullExpressionValue(button, "binding.btnHaveAccount");
                StringUtils2.setTopMargin(button, point2.dy);
                break;
            case 3:
                MyStoreFragment myStoreFragment = (MyStoreFragment) target;
                Point2 point21 = (Point2) object;
                StringUtils2.setTopMargin(myStoreFragment.binding.textViewBottom, point21.dy);
                break;
            case 5:
                BucketBrowserActivity bucketBrowserActivity = (BucketBrowserActivity) target;
                Point2 point22 = (Point2) object;
                int companion2 = BucketBrowserActivity.companion;
                NullChecks.checkNotNullParameter(bucketBrowserActivity, "this$0");
                NullChecks.checkNotNullParameter(point22, "margins");

                RecyclerView recyclerView = (RecyclerView) bucketBrowserActivity.findCachedViewById(R.id.rvView);
                int paddingLeft = ((RecyclerView) bucketBrowserActivity.findCachedViewById(R.id.rvView)).getPaddingLeft();
                // Left and right padding are kept, top is reset to 0 and bottom takes the inset's
                // y.
                int paddingTop = 0;
                int paddingRight = ((RecyclerView) bucketBrowserActivity.findCachedViewById(R.id.rvView)).getPaddingRight();
                int paddingBottom = point22.y;
                recyclerView.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
                break;
            default:
                FavoritesFragment favoritesFragment = (FavoritesFragment) target;
                Point2 point23 = (Point2) object;
                FavoritesFragment companion3 = FavoritesFragment.companion;
                NullChecks.checkNotNullParameter(favoritesFragment, "this$0");
                RecyclerView recyclerView2 = favoritesFragment.recyclerView;
                // With no RecyclerView the inset is dropped. Otherwise bottom padding is y plus
                // 8dp, for example y=48 gives 48 + dpToPx(8).
                if (recyclerView2 != null) {
                    HttpErrors.setPadding(recyclerView2, 0, 0, 0, point23.y + StringUtils2.dpToPx(8), 7);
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
        StoreLogger storeLogger = NotificationStore.logger;
        Objects.requireNonNull(notificationStore);
        // The dropped-event rows are cleared before the upload time is stamped, both on the
        // database passed in.
        sQLiteDatabase.compileStatement("DELETE FROM log_event_dropped").execute();
        sQLiteDatabase.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms="
                + notificationStore.clock.getTime()).execute();
        return null;
    }

    @Override
    public final boolean b(DownLoadFileBean downLoadFileBean) {
        VersionStore versionStore = (VersionStore) target;
        Objects.requireNonNull(versionStore);
        String version = downLoadFileBean.getFileAccessInfo().getVersion();
        // With no stored version the file is always downloaded.
        boolean hasVersion = versionStore.hasVersion();
        // Download unless a stored version exists that is not older than the server's
        if (hasVersion) {
            String storedVersion = versionStore.storedVersion;
            LogHelper.info("VdrFileManager", "versionNumFromServer is: " + version + ", versionNumSp is: " + storedVersion);
            // String.compareTo compares character by character. Only equal-length digit strings
            // order numerically: "0012" > "0009", but "10" < "9".
            if (version.compareTo(storedVersion) <= 0) {
                return false;
            }
        }

        return true;
    }

    @Override
    public final void onSuccess(Object object) {
        MainOverlayView mainOverlayView = (MainOverlayView) target;
        ActionResult actionResult = (ActionResult) object;
        int companion = MainOverlayView.companion;
        NullChecks.checkNotNullParameter(mainOverlayView, "this$0");

        // Only status 11 shows the snackbar. Every other status is ignored.
        if (actionResult.status == 11) {
            mainOverlayView.showUpdateDownloadedSnackbar();
        }
    }

    @Override
    public final void onFailure(Exception e) {
        // target must be a t1_2 here or the cast throws.
        l1_2.a((t1_2) target, e);
    }

}
