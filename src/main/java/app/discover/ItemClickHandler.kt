/*
 * Handles a click on a discover list entry. For an item row or card that holds an Item with an id,
 * it opens ItemViewActivity, or shows a toast when no network is available. In both cases it then
 * stores a ModelUpdateListener on the fragment's view model as the last click action.
 */
package app.discover

import android.content.Intent
import android.widget.Toast
import com.app.tgtg.R
import com.app.tgtg.activities.itemview.ItemViewActivity
import com.app.tgtg.model.remote.item.response.Item
import itemcard.ItemCard
import utils.StringUtils2
import action.ModelUpdateListener
import app.browse.adapter.ItemListItem
import listitem.DiscoverListItem
import listitem.SubItemAdapter
import listeners.ItemClickListener

class ItemClickHandler(private val discoverFragment: DiscoverFragment) : ItemClickListener {
    override fun onItemClick(clickedObj: Any, adapterObj: Any) {
        // On Item clicked
        val discoverListItem = clickedObj as DiscoverListItem
        // Both casts throw if the listener is handed any other types.
        val subItemAdapter = adapterObj as SubItemAdapter

        when {
            (discoverListItem is ItemListItem || discoverListItem is ItemCard) && discoverListItem.item is Item -> {
                val displayType = subItemAdapter.displayType
                val item = discoverListItem.item as Item
                // When the id is null, navigation is skipped but the click action below is still
                // recorded.
                if (item.information.itemId != null) {
                    val activity = discoverFragment.requireActivity()
                    val itemId = item.information.itemId.toString()
                    if (!StringUtils2.isNetworkAvailable(activity)) {
                        Toast.makeText(activity, R.string.generic_error_unable_to_connect_to_internet_please_try_again_later, Toast.LENGTH_SHORT)
                            .show()
                    } else {
                        val intent = Intent(activity, ItemViewActivity::class.java)
                        intent.putExtra("item_id", itemId)
                        intent.putExtra("enter_from", "discover")
                        intent.putExtra("resumePaymentFlow", false)
                        intent.putExtra("isFromDeeplink", false)
                        // The adapter's display type is passed as the bucket id.
                        intent.putExtra("bucketId", displayType)
                        // Request code 701 lets the fragment's activity match the result when
                        // ItemViewActivity returns.
                        activity.startActivityForResult(intent, 701)
                        activity.overridePendingTransition(
                            R.anim.slide_in_from_right_to_left,
                            R.anim.slide_out_from_right_to_left
                        )
                    }
                }
                // The click action is stored even when no activity was started, whether because of
                // a null id or no network.
                val model = discoverFragment.viewModel
                model.lastItemClickAction = ModelUpdateListener(
                    model,
                    discoverListItem,
                    discoverFragment.callbacks,
                    0
                )
            }
        }
    }
}
