/*
 * Binds the expanding Discover row layout. inflate inflates it unattached, adds it to the parent
 * when asked, and hands it to bind. bind casts the root to LinearLayout and looks up the
 * constructor's views by id. The section fields below are found in property initializers, so they
 * are looked up from the root when the binding is built, after the constructor's views.
 */
package bindings

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.app.tgtg.R

/** Views of the expanding Discover row: its container and the sections in it. */
class DiscoverRowLayoutBinding(
    private val root: LinearLayout,
    @JvmField val container: LinearLayout,
    @JvmField val header: TextView,
    @JvmField val subtitle: TextView,
    @JvmField val titlePre: TextView,
    @JvmField val titlePost: TextView,
    @JvmField val button: Button,
    @JvmField val footer: LinearLayout
) {
    /** The expanding row's parts that grow open after it is shown (DelayedAction kind 3). */
    @JvmField val fadeOutView: View = root.findViewById(R.id.fadeOutView)
    @JvmField val collapsibleContainer: View = root.findViewById(R.id.collapsibleContainer)
    @JvmField val topSection: View = root.findViewById(R.id.topSection)
    @JvmField val middleSection: View = root.findViewById(R.id.middleSection)
    @JvmField val bottomSection: View = root.findViewById(R.id.bottomSection)

    fun getRoot(): LinearLayout = root

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): DiscoverRowLayoutBinding {
            val view = inflater.inflate(R.layout.discover_row_layout, parent, false)
            if (attachToParent) parent?.addView(view)
            return bind(view)
        }

        /**
         * The cast throws ClassCastException when the layout's top view is not a LinearLayout.
         */
        @JvmStatic
        fun bind(view: View): DiscoverRowLayoutBinding = DiscoverRowLayoutBinding(
            view as LinearLayout,
            view.findViewById(R.id.container),
            view.findViewById(R.id.header),
            view.findViewById(R.id.subtitle),
            view.findViewById(R.id.titlePre),
            view.findViewById(R.id.titlePost),
            view.findViewById(R.id.button),
            view.findViewById(R.id.footer)
        )
    }
}
