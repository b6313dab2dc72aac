/*
 * Shares the same clean story image used for Instagram stories, but as an ACTION_SEND stream aimed
 * at a Snapchat activity, passed on through the view model's shareIntent.
 */
package app.postpurchase.share

import android.content.Intent
import com.app.tgtg.R
import com.app.tgtg.activities.postpurchase.success.purchase.PurchaseSuccessViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun shareSnapChat(viewModel: PurchaseSuccessViewModel) {
    // imageProvider must be set, or the !! throws here.
    val uriImage = viewModel.imageProvider!!.getDrawableUri(R.drawable.insta_story_clean)
    withContext(Dispatchers.Main) {
        viewModel.shareIntent.send(
            Intent(Intent.ACTION_SEND).apply {
                type = "image/*"
                putExtra(Intent.EXTRA_STREAM, uriImage)
                // setClassName makes the intent explicit, so it targets only this activity without
                // a separate package.
                setClassName(
                    "com.snapchat.android",
                    "com.snapchat.android.LandingPageActivity"
                )
            }
        )
    }
}
