/*
 * Item click listener for DiscoverFragment that opens a store-information dialog for the clicked
 * store. It passes the owning adapter's id and a coroutine scope on the main dispatcher. Clicks on
 * entries without a store id do nothing.
 */
package app.discover;

import androidx.fragment.app.FragmentActivity;

import com.app.tgtg.model.remote.item.StoreInformation;

import listitem.SubItemAdapter;

import kotlinx.coroutines.Dispatchers;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.CoroutineScopeKt;

import dialogs.StoreInfoDialog;

import listeners.ItemClickListener;

public final class StoreInfoConsumer implements ItemClickListener {

    public final DiscoverFragment fragment;

    public StoreInfoConsumer(DiscoverFragment discoverFragment) {
        this.fragment = discoverFragment;
    }

    @Override
    public final void onItemClick(Object obj, Object obj2) {
        DiscoverFragment discoverFragment = this.fragment;
        StoreInformation storeInformation = (StoreInformation) obj;
        SubItemAdapter subItemAdapter = (SubItemAdapter) obj2;
        Intrinsics.checkNotNullParameter(discoverFragment, "this$0");
        Intrinsics.checkNotNullParameter(storeInformation, "item");
        Intrinsics.checkNotNullParameter(subItemAdapter, "subItemAdapter");
        // Read before the store check, but a null id fails through checkNotNull only when a dialog
        // is about to open.
        String adapterId = subItemAdapter.id;
        if (storeInformation.getStore_id() != null) {
            FragmentActivity requireActivity = discoverFragment.requireActivity();
            Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
            Intrinsics.checkNotNull(adapterId);
            // A fresh main-dispatcher scope is created for each click and handed to the dialog.
            new StoreInfoDialog(requireActivity, adapterId, storeInformation, CoroutineScopeKt.CoroutineScope(Dispatchers.getMain())).show();
        }
    }
}
