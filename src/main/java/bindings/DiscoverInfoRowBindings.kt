/*
 * Inflates three Discover info-row layouts and wraps each one in a class that holds its looked-up
 * views. Each companion inflate goes through inflateRow, which inflates the layout without
 * attaching it and then adds the row to the parent itself when asked. The binding's constructor
 * then gets the row as root plus the views found in it by id.
 */
package bindings

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.app.tgtg.R

/**
 * Inflating with attachToRoot false returns the row itself rather than the parent, so the binding
 * gets its own root. With attach true but a null parent, the row is returned unattached.
 */
private fun inflateRow(inflater: LayoutInflater, layout: Int, parent: ViewGroup?, attach: Boolean): View {
    val view = inflater.inflate(layout, parent, false)
    if (attach) parent?.addView(view)
    return view
}

/** Views of layout discover_almost_sold_out_view. */
class AlmostSoldOutViewBinding(val root: View, val progressBar: ProgressBar, val title: TextView, val subtext: TextView) {
    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            inflateRow(inflater, R.layout.discover_almost_sold_out_view, parent, attach).let {
                // The constructor's non-null parameters make a missing id fail here, when the
                // binding is built, not when the view is first used.
                AlmostSoldOutViewBinding(it, it.findViewById(R.id.progressBar), it.findViewById(R.id.title), it.findViewById(R.id.subtext))
            }
    }
}

/** Views of layout discover_not_live_here_view. */
class NotLiveHereViewBinding(
    val root: View,
    val title: TextView,
    val subtext: TextView,
    val btnChangeLocation: Button,
    val instaLine: View,
    val instaIcon: ImageView,
    val instaTitle: TextView,
    val instaDescription: TextView,
    val btnFollowOnInsta: Button
) {
    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            inflateRow(inflater, R.layout.discover_not_live_here_view, parent, attach).let {
                // Arguments follow the constructor's order, and each findViewById takes its type
                // from its parameter. A view of another class under an id throws
                // ClassCastException.
                NotLiveHereViewBinding(it, it.findViewById(R.id.title), it.findViewById(R.id.subtext), it.findViewById(R.id.btnChangeLocation),
                    it.findViewById(R.id.instaLine), it.findViewById(R.id.instaIcon), it.findViewById(R.id.instaTitle),
                    it.findViewById(R.id.instaDescription), it.findViewById(R.id.btnFollowOnInsta))
            }
    }
}

/** Views of layout discover_nothing_within_distance_view. */
class NothingWithinDistanceViewBinding(val root: View, val title: TextView, val subtext: TextView, val spacer: TextView) {
    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            inflateRow(inflater, R.layout.discover_nothing_within_distance_view, parent, attach).let {
                NothingWithinDistanceViewBinding(it, it.findViewById(R.id.title), it.findViewById(R.id.subtext), it.findViewById(R.id.spacer))
            }
    }
}
