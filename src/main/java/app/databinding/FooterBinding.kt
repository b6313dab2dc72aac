/*
 * Gives typed access to the views of an inflated banner: bind casts the given view to
 * ConstraintLayout and looks up its icons and texts by id.
 */
package app.databinding

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.app.tgtg.R

/** Views of the verify-email banner on the Discover screen. */
class FooterBinding(
    val root: ConstraintLayout,
    val attentionIcon: ImageView,
    val continueIcon: ImageView,
    val description: TextView,
    val title: TextView,
    val verifyEmailBanner: ConstraintLayout
) {
    companion object {
        @JvmStatic
        fun bind(view: View): FooterBinding {
            val root = view as ConstraintLayout
            // The root fills both root and verifyEmailBanner, so the two are one view; an id
            // missing from the layout fails here on a non-null property.
            return FooterBinding(root, view.findViewById(R.id.attentionIcon), view.findViewById(R.id.continueIcon), view.findViewById(R.id.description), view.findViewById(R.id.title), root)
        }
    }
}
