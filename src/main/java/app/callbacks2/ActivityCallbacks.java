/*
 * Bundles three unrelated callbacks in one class, and each one casts the two stored objects and
 * its argument to the types it needs. accept pads a fragment's root view using a margins point and
 * the bottom navigation height. onSuccess either hands a context and a list to a helper, or uses
 * an update-check result to launch an in-app update flow, falling back to starting an intent.
 * apply reports whether any event rows exist for a request's context. Only onSuccess reads kind,
 * so callers must pair kind, owner and extra with matching types, or the casts throw
 * ClassCastException.
 */
package app.callbacks2;

import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.ViewGroup;

import app.activity.BaseActivity;
import app.activity.BaseActivity.Point2;

import appupdate.ActionResult;
import appupdate.UpdateManager;
import appupdate.UpdateOptions;

import bo.app.l1_2;

import checks.NullChecks;

import com.app.tgtg.activities.main.MainActivity;
import com.facebook.GraphRequest;

import databinding.MoreStuffBinding;

import app.discover.MoreStuffFragment;

import eventstore.NotificationStore;
import eventstore.NotificationStore.FlagListener;

import functions.ActionAcceptor;

import java.util.List;

import reactive.ActionConsumer;

import storelog.StoreLogger;

import tasks.ResultHandler;

import transport.ContextRequest;

public final class ActivityCallbacks implements ResultHandler, ActionAcceptor, ActionConsumer, GraphRequest.d_2, FlagListener {



    /**
     * Selects the onSuccess branch: 0 delegates to the helper, and any other value runs the update
     * check.
     */
    public final int kind;
    /**
     * Owner and extra are typed per method: a fragment and an activity for accept, a context and a
     * list or an activity and an intent for onSuccess, and a store and a request for apply.
     */
    public final Object owner;
    public final Object extra;

    public ActivityCallbacks(Object owner, Object extra, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.extra = extra;
    }

    @Override
    public final void accept(Object object) {
        MoreStuffFragment moreStuffFragment = (MoreStuffFragment) owner;
        MainActivity mainActivity = (MainActivity) extra;
        Point2 point2 = (Point2) object;

        int companion = MoreStuffFragment.companion;
        NullChecks.checkNotNullParameter(moreStuffFragment, "this$0");
        NullChecks.checkNotNullParameter(mainActivity, "$it");
        NullChecks.checkNotNullParameter(point2, "margins");

        // Binding is null before the view exists; the uninitialized-property helper throws in that
        // case, so the throw after it is never reached.
        MoreStuffBinding moreStuffFragmentBinding = moreStuffFragment.binding;
        if (moreStuffFragmentBinding == null) {
            NullChecks.throwUninitializedProperty("binding");
            throw null;
        }
        ViewGroup root = moreStuffFragmentBinding.root;
        int paddingLeft = root.getPaddingLeft();
        int x = point2.x;
        MoreStuffBinding moreStuffFragmentBinding2 = moreStuffFragment.binding;
        if (moreStuffFragmentBinding2 == null) {
            NullChecks.throwUninitializedProperty("binding");
            throw null;
        }
        int paddingRight = moreStuffFragmentBinding2.root.getPaddingRight();
        int y = point2.y;
        // Left and right padding are kept; the top becomes the point's x, and the bottom becomes
        // the point's y plus the bottom navigation height, so x=24, y=48 and a 56 px bar give top
        // 24 and bottom 104.
        root.setPadding(paddingLeft, x, paddingRight, mainActivity.getBottomNav().getBottomNavViewHeight() + y);
    }

    @Override
    public final void onSuccess(Object object) {
        switch (this.kind)
        {
            case 0:
                l1_2.b((Context) owner, (List) extra, (Void) object);
                return;
            default:
            {
                BaseActivity baseActivity = (BaseActivity) owner;
                Intent intent = (Intent) extra;
                ActionResult actionResult = (ActionResult) object;
                int companion = BaseActivity.companion;
                NullChecks.checkNotNullParameter(baseActivity, "this$0");
                NullChecks.checkNotNullParameter(intent, "$intent");
                // The update flow is tried only when availability is 2 and an update intent exists
                // for the options of type 1; otherwise the given intent starts at once.
                if (actionResult.availability == 2 && actionResult.getUpdateIntent(UpdateOptions.of(1)) != null) {
                    try {
                        UpdateManager updateManager = baseActivity.updateManager;
                        if (updateManager == null) {
                            NullChecks.throwUninitializedProperty("updateManager");
                            throw null;
                        }
                        // Request code 1268 identifies this flow's result; returning here leaves
                        // the activity open and the intent unstarted.
                        updateManager.startUpdateFlowForResult(actionResult, 1, baseActivity, 1268);
                        return;
                    } catch (IntentSender.SendIntentException e) {
                        // falls through to starting the given intent
                    }
                }
                // Reached when no update applies or when starting the flow threw
                // SendIntentException; the activity finishes after handing off to the intent.
                baseActivity.startActivity(intent);
                baseActivity.finish();
                return;
            }
        }
    }

    @Override
    public final Object apply(Object object) {
        NotificationStore notificationStore = (NotificationStore) owner;
        ContextRequest contextRequest = (ContextRequest) extra;
        SQLiteDatabase sQLiteDatabase = (SQLiteDatabase) object;
        StoreLogger storeLogger = NotificationStore.logger;

        Boolean bool;
        // A request with no stored context id cannot have events, so it answers false without
        // querying.
        Long contextId = notificationStore.findContextId(sQLiteDatabase, contextRequest);
        if (contextId == null) {
            bool = false;
        } else {
            // LIMIT 1 stops at the first match, since only existence matters.
            String sql = "SELECT 1 FROM events WHERE context_id = ? LIMIT 1";
            String[] arr = {contextId.toString()};
            Cursor cursor = notificationStore.getDatabase().rawQuery(sql, arr);
            try {
                bool = cursor.moveToNext();
            }
            finally {
                // Closing in finally releases the cursor even if moveToNext throws.
                cursor.close();
            }
        }
        return bool;
    }
}
