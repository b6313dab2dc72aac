/*
 * Opens the item screen for a tapped browse-list row. Rows other than ItemListItem are ignored,
 * and offline taps show a short toast. Otherwise ItemViewActivity starts for a result with the
 * item id and a slide-in transition.
 */
package app.browse.map

import android.content.Intent
import android.view.View
import android.widget.Toast
import app.browse.adapter.ListRow
import com.app.tgtg.R
import com.app.tgtg.activities.itemview.ItemViewActivity
import i7.hasInternetConnection
import app.browse.adapter.ItemListItem
import adapters.ViewHolderBase

/**
 * Handles clicking on an ItemListItem in browse list.
 * Starts ItemViewActivity with proper intent extras.
 */
internal class ItemClickHandler(private val browse: BrowseListActivity) :
    (View, ViewHolderBase, ListRow, Int) -> Unit {
    override fun invoke(
        view: View,
        adapter: ViewHolderBase,
        row: ListRow,
        position: Int,
    ) {
        if (row is ItemListItem) {
            val activity = browse.requireActivity()
            // Read before the connection check, so a row with no item, information or itemId
            // throws here even when offline.
            val itemId = row.item?.information?.itemId!!
            if (!activity.hasInternetConnection()) {
                Toast.makeText(
                    activity,
                    R.string.generic_error_unable_to_connect_to_internet_please_try_again_later,
                    Toast.LENGTH_SHORT
                ).show()
            } else {
                activity.startActivityForResult(
                    Intent(activity, ItemViewActivity::class.java).apply {
                        putExtra("item_id", itemId)
                        // "browse" marks the list as the source; SingleStoreView sends the same
                        // extras with "map" and the same request code 701.
                        putExtra("enter_from", "browse")
                        putExtra("resumePaymentFlow", false)
                        putExtra("isFromDeeplink", false)
                        putExtra("bucketId", null as String?)
                    },
                    701
                )
                // Called right after starting the activity so the slide animation applies to that
                // transition.
                activity.overridePendingTransition(
                    R.anim.slide_in_from_right_to_left,
                    R.anim.slide_out_from_right_to_left
                )
            }
        }
    }
}
