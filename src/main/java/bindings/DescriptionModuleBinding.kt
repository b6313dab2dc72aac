package bindings

import android.view.View
import android.widget.TextView

/** Views of the item screen's description module. */
class DescriptionModuleBinding(
    val description: TextView,
    val expandIndicator: View,
    val expandClickArea: View,
)
