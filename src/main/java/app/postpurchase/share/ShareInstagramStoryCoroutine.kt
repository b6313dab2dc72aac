/*
 * Sends an Instagram add-to-story intent that carries the clean story image as its data, with read
 * access to the URI, through the view model's shareIntent.
 */
package app.postpurchase.share

import android.content.Intent
import com.app.tgtg.R
import com.app.tgtg.activities.postpurchase.success.purchase.PurchaseSuccessViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun shareInstagramStory(viewModel: PurchaseSuccessViewModel) {
    // imageProvider must be set, or the !! throws before any intent is built.
    val uriImage = viewModel.imageProvider!!.getDrawableUri(R.drawable.insta_story_clean)
    withContext(Dispatchers.Main) {
        viewModel.shareIntent.send(
            Intent("com.instagram.share.ADD_TO_STORY").apply {
                setDataAndType(uriImage, "image/*")
                // Assigning replaces any other flags; this one lets the receiving app read the
                // URI.
                flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
                setPackage("com.instagram.android")
            }
        )
    }
}
