package w4

import android.content.Context
import android.view.View
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import com.app.tgtg.R

/** The main row of an option list. */
class MainItemView(context: Context) : LinearLayout(context)

/** A labelled row of an option list; [type] is its row type (2 to 4). */
class LabelView(context: Context, val type: Int) : TextView(context) {
    fun setLabel(label: String) {
        text = label
    }
}

/**
 * A row that opens in place; while open it shows its close icon, and [onDone] runs when its
 * content is tapped.
 */
class ExpandableView(context: Context, private val onDone: (ExpandableView) -> Unit) : LinearLayout(context) {
    private val closeIcon = ImageButton(context).apply { id = R.id.closeIcon }

    init {
        addView(TextView(context).apply { setOnClickListener { onDone(this@ExpandableView) } })
        addView(closeIcon)
    }

    fun setExpanded(expanded: Boolean) {
        closeIcon.visibility = if (expanded) View.VISIBLE else View.GONE
    }
}
