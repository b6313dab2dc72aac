/*
 * A map card for several items that rebuilds its row of store logos each time its item list is
 * set, adding one logo view per distinct store.
 */
package cards

import android.app.Activity
import android.content.Context
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import app.browse.map.BaseItemView
import com.app.tgtg.R
import com.app.tgtg.model.remote.item.response.Item
import dagger.hilt.android.internal.managers.FragmentComponentManager

/** Card of a map marker that stands for several stores: one logo per store. */
class MultipleStoreView(context: Context) : BaseItemView(context, null, 0) {
    init {
        inflate(context, R.layout.item_list_map_multiple_store, this)
        layoutParams = RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.MATCH_PARENT)
    }

    override var item: List<Item>?
        get() = super.item
        set(value) {
            super.item = value
            val logos = findViewById<LinearLayout>(R.id.storeLogos)
            // Cleared first so that a reused card does not keep the logos of the previous list.
            logos.removeAllViews()
            val activity = FragmentComponentManager.findActivity(context) as Activity
            // distinctBy keeps the first item of each store_id: three items from two stores give
            // two logos, and a null list gives none.
            value.orEmpty().distinctBy { it.store.store_id }.forEach { store ->
                val logo = app.browse.map.MultipleStoreView(activity, store.logoPicture.currentUrl.orEmpty())
                logos.addView(logo, LinearLayout.LayoutParams(context.resources.getDimensionPixelSize(R.dimen.map_store_logo_size), LinearLayout.LayoutParams.MATCH_PARENT))
            }
        }
}
