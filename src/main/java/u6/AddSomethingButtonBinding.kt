package u6

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.app.tgtg.R

/** Views of the "add something" button: its label, which also carries the icon. */
class AddSomethingButtonBinding(val root: View, val tvAddSomethingLabel: TextView) {
    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup, attachToParent: Boolean): AddSomethingButtonBinding {
            val root = inflater.inflate(R.layout.add_something_button, parent, false)
            if (attachToParent) parent.addView(root)
            return AddSomethingButtonBinding(root, root.findViewById(R.id.tvAddSomethingLabel))
        }
    }
}
