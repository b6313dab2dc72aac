package app.orderview

import android.content.Intent
import android.widget.Toast
import com.app.tgtg.R
import com.app.tgtg.activities.itemview.ItemViewActivity
import com.app.tgtg.activities.orderview.UpsellStoresActivity
import adapters.ViewHolderBase
import app.browse.adapter.ListRow
import app.browse.adapter.ItemListItem
import app.util.NetworkUtils

/**
 * A click handler for rows in the upsell stores list. It opens the item detail screen for item
 * rows when the device is online. Otherwise it shows a no-connection toast.
 */
internal class UpsellItemResultHandler(private val activity: UpsellStoresActivity) :
    Function4<android.view.View, ViewHolderBase, ListRow?, Int, Unit> {
    override fun invoke(view: android.view.View, holder: ViewHolderBase, row: ListRow?, i: Int) {
        if (NetworkUtils.isOnline(activity)) {
            // Rows that are not ItemListItem are ignored.
            if (row is ItemListItem) {
                val item = row.item
                // A missing item or item ID results in an empty "item_id" extra.
                val id = item?.information?.itemId ?: ""
                if (!NetworkUtils.isOnline(activity)) {
                    Toast.makeText(activity, R.string.generic_error_unable_to_connect_to_internet_please_try_again_later, Toast.LENGTH_SHORT).show()
                } else {
                    val intent = Intent(activity, ItemViewActivity::class.java)
                    intent.putExtra("item_id", id)
                    intent.putExtra("enter_from", "upsell")
                    intent.putExtra("resumePaymentFlow", false)
                    intent.putExtra("isFromDeeplink", false)
                    intent.putExtra("bucketId", null as String?)
                    // Request code 701 identifies this launch when the result returns to the
                    // activity.
                    activity.startActivityForResult(intent, 701)
                    // Replaces the default transition with the slide-in-from-right animation pair.
                    activity.overridePendingTransition(R.anim.slide_in_from_right_to_left, R.anim.slide_out_from_right_to_left)
                }
            }
        } else {
            // The same toast is shown when the device is offline at click time.
            Toast.makeText(
                activity,
                R.string.generic_error_unable_to_connect_to_internet_please_try_again_later,
                Toast.LENGTH_SHORT
            ).show()
        }
    }
}
