/*
 * Binds the alviza_activity layout: inflate inflates it with no parent and hands the root to bind.
 * bind finds each child by id and wraps the nested toolbar view in a ToolbarBinding.
 */
package u6

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.app.tgtg.R

/** Views of the alviza_activity layout (data request and account deletion). */
class FragmentBinding(
    val root: View,
    val toolbar: ToolbarBinding,
    val contentLayout: ConstraintLayout,
    val tvTitle: TextView,
    val ivCover: ImageView,
    val tvDescription: TextView,
    val btnOk: Button,
    val btnCancel: Button,
) {
    companion object {
        /**
         * With no parent, the layout_ attributes of the layout's root are not applied until the
         * view is added to a container.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater): FragmentBinding = bind(inflater.inflate(R.layout.alviza_activity, null, false))

        /**
         * Also works on a view inflated elsewhere, such as a content view that has already been
         * set.
         */
        @JvmStatic
        fun bind(view: View) = FragmentBinding(
            view, ToolbarBinding.bind(view.findViewById(R.id.toolbar)), view.findViewById(R.id.contentLayout),
            view.findViewById(R.id.tvTitle), view.findViewById(R.id.ivCover), view.findViewById(R.id.tvDescription),
            view.findViewById(R.id.btnOk), view.findViewById(R.id.btnCancel)
        )
    }
}
