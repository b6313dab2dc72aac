/*
 * Holds two untyped references, owner and target, and acts as one of several callbacks; each
 * callback casts them to the types it needs, so an instance only works for the callback that
 * matches how it was built. As a window-insets listener it turns non-zero top and bottom system
 * insets into a Point chained to the activity's last Point and emits it to an Rx observer. As a
 * refresh listener it notifies the fragment's callback and view handler, reloads the list model
 * and stops the spinner. As a deferred handler it passes each item to two handlers in turn.
 */
package app.activity;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import android.view.WindowInsets;

import callbacks.CallbackHub;

import components.Deferred;
import components.ItemUiModel;

import io.reactivex.internal.disposables.DisposableHelper;

import io.reactivex.Emitter;

import kotlin.jvm.internal.Intrinsics;

import listscreen.RefreshableListFragment;
import listscreen.callback.RefreshCallback;
import listscreen.model.ListViewModel;

import observables.ObservableCreate;

import providers.OptionalProvider;

public final class DualCallbackListener implements View.OnApplyWindowInsetsListener, SwipeRefreshLayout.OnRefreshListener, CallbackHub.Callback, Deferred.DeferredHandler {

    /**
     * Cast per callback: a BaseActivity, a RefreshableListFragment or a DeferredHandler, depending
     * on which interface is invoked.
     */
    public final Object owner;
    /**
     * Paired with owner: an Emitter, the fragment's View or a second DeferredHandler.
     */
    public final Object target;

    public DualCallbackListener(Object owner, Object target) {
        this.owner = owner;
        this.target = target;
    }

    @Override
    public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
        BaseActivity this$0 = (BaseActivity) owner;
        Emitter $emitter = (Emitter) target;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter($emitter, "$emitter");

        // Skipped only when both insets are zero; for example top 0 and bottom 48 still produces a
        // Point.
        if (!(insets.getSystemWindowInsetTop() == 0 && insets.getSystemWindowInsetBottom() == 0)) {
            // Each Point links to the previous one, and previousPoint is replaced so the next
            // inset change chains onto this one.
            BaseActivity.Point point2 = this$0.new Point(insets.getSystemWindowInsetTop(), insets.getSystemWindowInsetBottom(), this$0.previousPoint);
            this$0.previousPoint = point2;
            ObservableCreate.CreateEmitter emitter = (ObservableCreate.CreateEmitter) $emitter;
            // Emits only while the subscription is still active, so a disposed observer gets no
            // more Points.
            if (!DisposableHelper.isDisposed(emitter.get())) {
                emitter.observer.onNext(point2);
            }
        }

        // Returns the insets with the system window part consumed, so it is not applied again
        // further down the view hierarchy.
        return insets.consumeSystemWindowInsets();
    }

    @Override
    public void handle(ItemUiModel uiModel) {
        Deferred.DeferredHandler ownerCallback = (Deferred.DeferredHandler) owner;
        Deferred.DeferredHandler targetCallback = (Deferred.DeferredHandler) target;
        int i = OptionalProvider.STATE;
        // Owner is always notified before target with the same item.
        ownerCallback.handle(uiModel);
        targetCallback.handle(uiModel);
    }

    @Override
    public void onRefresh() {
        RefreshableListFragment this$0 = (RefreshableListFragment) owner;
        View $view = (View) target;

        RefreshableListFragment instance = RefreshableListFragment.defaultInstance;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter($view, "$view");
        RefreshCallback refreshCallback = this$0.refreshCallback;
        // The refresh callback is optional and skipped when unset, but the reload below still
        // happens.
        if (refreshCallback != null) {
            refreshCallback.onRefresh();
        }
        this$0.getViewHandler().handle($view);
        ListViewModel viewModel = this$0.viewModel;
        // viewModel and swipeLayout must be set before a refresh; if either is still null, an
        // uninitialized-property exception is thrown instead of reloading.
        if (viewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        viewModel.reload();
        SwipeRefreshLayout swipeRefreshLayout = this$0.swipeLayout;
        if (swipeRefreshLayout != null) {
            // The spinner is turned off right after reload() returns, not when new data arrives.
            swipeRefreshLayout.setRefreshing(false);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("swipeLayout");
            throw null;
        }
    }
}
