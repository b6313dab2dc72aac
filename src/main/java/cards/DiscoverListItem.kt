package cards

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.app.tgtg.R
import com.app.tgtg.model.remote.item.response.Item

/** A card of one item in a list: its store and name, and a heart that makes it a favourite. */
abstract class DiscoverListItem(context: Context) : LinearLayout(context) {
    private val text = TextView(context).also { addView(it) }
    private val favorite = ImageView(context).also { it.setImageResource(R.drawable.ic_heart_small); addView(it) }

    var item: Item? = null
        set(value) {
            field = value
            text.text = (value?.store?.storeNameAndBranch ?: "") + " - " + (value?.displayName ?: "")
        }

    fun setFavoriteOnClickLister(listener: (View) -> Unit) {
        favorite.setOnClickListener(listener)
    }
}

/** The item card of the lists that show plain items. */
class ItemListItem(context: Context) : DiscoverListItem(context)
