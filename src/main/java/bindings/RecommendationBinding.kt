/*
 * Wraps the recommendation screen's views. bind casts the root to LinearLayout and finds the
 * switch and button, and the toolbar wrapper is looked up from that root when the binding is
 * built.
 */
package bindings

import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import androidx.appcompat.widget.SwitchCompat
import com.app.tgtg.R

/** Views of the recommendation preferences screen. */
class RecommendationBinding(val root: LinearLayout, @JvmField val enabledSwitch: SwitchCompat, @JvmField val btnPositive: Button) {
    /** The included toolbar. */
    class Toolbar(@JvmField val toolbar: LinearLayout)

    @JvmField
    val toolbar = Toolbar(root.findViewById(R.id.toolbar))

    companion object {
        @JvmStatic
        fun bind(view: View): RecommendationBinding =
            RecommendationBinding(view as LinearLayout, view.findViewById(R.id.enabledSwitch), view.findViewById(R.id.btnPositive))
    }
}
