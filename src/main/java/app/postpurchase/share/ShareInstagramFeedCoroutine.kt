/*
 * Builds an ACTION_SEND intent that carries the clean feed image's URI as EXTRA_STREAM and targets
 * Instagram's share handler activity, then sends it through the view model's shareIntent.
 */
package app.postpurchase.share

import android.content.ComponentName
import android.content.Intent
import com.app.tgtg.R
import com.app.tgtg.activities.postpurchase.success.purchase.PurchaseSuccessViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun shareInstagramFeed(viewModel: PurchaseSuccessViewModel) {
    // The URI is fetched on the caller's dispatcher; only building and sending the intent switch
    // to Main.
    val uriImage = viewModel.imageProvider!!.getDrawableUri(R.drawable.insta_feed_clean)
    withContext(Dispatchers.Main) {
        Intent(Intent.ACTION_SEND).apply {
            type = "image/*"
            putExtra(Intent.EXTRA_STREAM, uriImage)
            setPackage("com.instagram.android")
            // The explicit component sends the intent to that one activity, so no app chooser is
            // involved.
            component = ComponentName(
                "com.instagram.android",
                "com.instagram.share.handleractivity.ShareHandlerActivity"
            )
        }.let { viewModel.shareIntent.send(it) }
    }
}
