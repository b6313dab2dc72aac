package app.bindings

import android.view.View
import android.widget.LinearLayout

/** The views of a happy-rating tag (layout happy_rating_item). */
class RatingTagItemBinding(val root: LinearLayout, val layout: LinearLayout, val tvReason: View, val kind: Int)
