package u6

import android.view.View
import android.widget.TextView
import com.app.tgtg.R

/** Views of a screen's toolbar: its title and back button. */
class ToolbarBinding(val root: View, val tvTitle: TextView, val btnBack: View) {
    companion object {
        @JvmStatic
        fun bind(view: View) = ToolbarBinding(view, view.findViewById(R.id.tvTitle), view.findViewById(R.id.btnBack))
    }
}
