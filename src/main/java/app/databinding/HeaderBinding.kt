/*
 * Gives typed access to a banner's views: bind casts the given view to ConstraintLayout and finds
 * the close button, icon and message text by id.
 */
package app.databinding

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.app.tgtg.R

/** Views of the panic banner on the Discover screen. */
class HeaderBinding(
    val root: ConstraintLayout,
    val panicBanner: ConstraintLayout,
    val panicClose: ImageView,
    val panicIcon: ImageView,
    val messageTextView: TextView
) {
    companion object {
        @JvmStatic
        fun bind(view: View): HeaderBinding {
            val root = view as ConstraintLayout
            // The root is passed as both root and panicBanner, so the two properties hold one
            // view.
            return HeaderBinding(root, root, view.findViewById(R.id.panicClose), view.findViewById(R.id.panicIcon), view.findViewById(R.id.panicMessage))
        }
    }
}
