package dialogs

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import com.app.tgtg.model.remote.item.StoreInformation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

/**
 * Dialog with the store of a Discover row; bucketId names the row it was opened from. The scope is
 * cancelled when the dialog closes.
 */
class StoreInfoDialog(
    private val activity: Activity,
    val bucketId: String,
    private val store: StoreInformation,
    private val scope: CoroutineScope
) {
    fun show() {
        AlertDialog.Builder(activity)
            .setTitle(store.storeNameAndBranch)
            .setPositiveButton(android.R.string.ok, null)
            .setOnDismissListener { scope.cancel() }
            .show()
    }
}
