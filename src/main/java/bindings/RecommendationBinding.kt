package bindings

import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.SwitchCompat
import com.app.tgtg.R

/** Views of the recommendation preferences screen. */
class RecommendationBinding(val root: LinearLayout, @JvmField val enabledSwitch: SwitchCompat) {
    companion object {
        @JvmStatic
        fun bind(view: View): RecommendationBinding =
            RecommendationBinding(view as LinearLayout, view.findViewById(R.id.enabledSwitch))
    }
}
