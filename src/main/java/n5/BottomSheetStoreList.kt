package n5

import android.app.Activity
import android.widget.LinearLayout
import android.widget.TextView
import com.app.tgtg.model.remote.item.StoreInformation
import com.app.tgtg.model.remote.item.response.Item
import com.google.android.material.bottomsheet.BottomSheetDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

/**
 * Sheet with a store's name and the names of the given items. The scope is cancelled when the
 * sheet closes.
 */
class BottomSheetStoreList(
    activity: Activity,
    items: List<Item>?,
    store: StoreInformation,
    private val scope: CoroutineScope
) : BottomSheetDialog(activity) {
    init {
        val content = LinearLayout(activity)
        content.orientation = LinearLayout.VERTICAL
        content.addView(TextView(activity).apply { text = store.storeNameAndBranch })
        items.orEmpty().forEach { item ->
            content.addView(TextView(activity).apply { text = item.displayName })
        }
        setContentView(content)
        setOnDismissListener { scope.cancel() }
    }
}
