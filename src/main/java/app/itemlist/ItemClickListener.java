/*
 * Shares one click listener class across two unrelated screens and picks the behavior by kind.
 * Kind 0 reports the tapped item to the item card holder's favorite callback. Any other kind
 * forwards a contact-us reason or topic to the layout's presenter. The owner and item fields hold
 * different types per kind, so constructor arguments that do not match the kind make onClick throw
 * ClassCastException.
 */
package app.itemlist;

import android.view.View;

import com.app.tgtg.model.remote.item.response.Item;

import app.list.ItemUiModel;

import contactus.ContactUsLayout;
import contactus.ContactUsPresenter;
import contactus.model.ContactUsReason;
import contactus.model.ContactUsTopic;

import kotlin.jvm.internal.Intrinsics;

public final class ItemClickListener implements View.OnClickListener {
    public final int kind;
    public final Object item;
    public final Object owner;

    /**
     * The first argument becomes owner and the second becomes item, for example (holder, item, 0)
     * for a card or (uiModel, layout, 1) for contact-us.
     */
    public ItemClickListener(Object obj, Object obj2, int i) {
        this.kind = i;
        this.owner = obj;
        this.item = obj2;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                ItemAdapter.ItemViewHolder itemCardHolder = (ItemAdapter.ItemViewHolder) this.owner;
                Item clickedItem = (Item) this.item;
                Intrinsics.checkNotNullParameter(itemCardHolder, "this$0");
                itemCardHolder.getFavoriteCallback().onItemUpdated(clickedItem);
                return;
            default:
                ItemUiModel itemUiModel = (ItemUiModel) this.owner;
                ContactUsLayout contactUsLayout = (ContactUsLayout) this.item;
                Intrinsics.checkNotNullParameter(itemUiModel, "$item");
                Intrinsics.checkNotNullParameter(contactUsLayout, "this$0");
                // A model that is neither a reason nor a topic is ignored; an unset presenter
                // raises Kotlin's uninitialized-property exception rather than a plain
                // NullPointerException.
                if (itemUiModel instanceof ContactUsReason) {
                    ContactUsPresenter contactUsPresenter = contactUsLayout.presenter;
                    if (contactUsPresenter != null) {
                        contactUsPresenter.onReasonSelected((ContactUsReason) itemUiModel);
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("presenter");
                        throw null;
                    }
                } else if (itemUiModel instanceof ContactUsTopic) {
                    ContactUsPresenter contactUsPresenter2 = contactUsLayout.presenter;
                    if (contactUsPresenter2 != null) {
                        contactUsPresenter2.onTopicSelected((ContactUsTopic) itemUiModel);
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("presenter");
                        throw null;
                    }
                } else {
                    return;
                }
        }
    }
}
