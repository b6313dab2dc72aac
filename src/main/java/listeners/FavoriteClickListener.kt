package listeners

import android.view.View
import com.app.tgtg.activities.itemview.ItemViewActivity

/** The heart of the item screen; [kind] 2, the one used, makes the item a favourite or not. */
class FavoriteClickListener(private val activity: ItemViewActivity, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        if (kind == 2) activity.onFavoriteClicked()
    }
}
