/*
 * Opens the store screen for the address module's item when clicked. It passes the item's store
 * when one exists and marks the launch as not coming from a deeplink, then applies a slide-in
 * transition.
 */
package app.itemview.callbacks

import android.app.Activity
import android.content.Intent
import android.view.View
import com.app.tgtg.R
import com.app.tgtg.activities.itemview.modules.ItemAddressModuleView
import com.app.tgtg.activities.storeview.StoreViewActivity
import com.app.tgtg.model.remote.item.response.Item

class StoreNavigationHandler(private val view: ItemAddressModuleView) : (View) -> Unit {

    override fun invoke(it: View) {
        val activity = view.context as Activity
        // The view's item must be set before a click, because the non-null assertion throws
        // otherwise.
        val item: Item = view.item!!
        val intent = Intent(activity, StoreViewActivity::class.java)
        val store = item.store
        // The store extra is omitted entirely when the item has no store.
        if (store != null) {
            intent.putExtra("store", store)
        }
        intent.putExtra("from_deeplink", false)
        activity.startActivity(intent)
        (view.context as Activity).overridePendingTransition(
            R.anim.slide_in_from_right_to_left,
            R.anim.slide_out_from_right_to_left
        )
    }

}
