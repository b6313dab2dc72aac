package actions

import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.hiddenstores.HiddenStoresActivity
import com.app.tgtg.model.remote.item.response.Item

/** Confirm action of the hidden-stores popup: shows the item's store in the lists again. */
class RemoveHiddenStoreAction(private val activity: HiddenStoresActivity, private val item: Item) : () -> Unit {
    override fun invoke() {
        activity.viewModel.removeHiddenStore(item)
    }
}
