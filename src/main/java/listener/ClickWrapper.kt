package listener

import android.view.View

/** A click listener that runs [action] with the clicked view. */
class ClickWrapper(private val action: (View) -> Unit) : View.OnClickListener {

    constructor(listener: View.OnClickListener) : this({ listener.onClick(it) })

    override fun onClick(v: View) {
        action(v)
    }
}
