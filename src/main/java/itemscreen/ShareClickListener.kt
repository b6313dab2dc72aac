package itemscreen

import android.content.Intent
import android.view.View
import com.app.tgtg.R
import com.app.tgtg.activities.itemview.ItemViewActivity
import utils.StringUtils

/** The share button of the item screen ([kind] 0): shares the item's name and store as text. */
class ShareClickListener(private val activity: ItemViewActivity, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        val item = activity.viewModel.item.value ?: return
        val text = activity.getString(
            R.string.item_view_share_text,
            StringUtils.getItemName(activity, item),
            item.store.storeNameAndBranch ?: ""
        )
        val intent = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
        activity.startActivity(Intent.createChooser(intent, null))
    }
}
