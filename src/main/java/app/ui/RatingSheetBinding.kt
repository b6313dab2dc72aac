/*
 * Wraps the inflated rating_bottom_sheet layout and looks up each of its views once, by id, in the
 * constructor. Callers then reach the views as typed fields and do not search the tree again.
 */
package app.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import com.app.tgtg.R

/** The views of the rating sheet (layout rating_bottom_sheet); [root] is its content. */
class RatingSheetBinding(val sheetContainer: View) {
    /**
     * The same view as sheetContainer, kept under the name root.
     */
    val root: View = sheetContainer
    /**
     * The fields are non-null, so a missing id makes construction throw NullPointerException
     * instead of failing later.
     */
    val contentLayout: View = sheetContainer.findViewById(R.id.contentLayout)
    /**
     * The five stars are separate fields, in rating order from one to five.
     */
    val starOne: ImageView = sheetContainer.findViewById(R.id.starOne)
    val starTwo: ImageView = sheetContainer.findViewById(R.id.starTwo)
    val starThree: ImageView = sheetContainer.findViewById(R.id.starThree)
    val starFour: ImageView = sheetContainer.findViewById(R.id.starFour)
    val starFive: ImageView = sheetContainer.findViewById(R.id.starFive)
    val title: TextView = sheetContainer.findViewById(R.id.title)
    val bodyText: TextView = sheetContainer.findViewById(R.id.bodyText)
    val subtitle: TextView = sheetContainer.findViewById(R.id.subtitle)
    val btnPositive: Button = sheetContainer.findViewById(R.id.btnPositive)
    val btnNegative: Button = sheetContainer.findViewById(R.id.btnNegative)
    val ivClose: ImageView = sheetContainer.findViewById(R.id.ivClose)
    val tags: ViewGroup = sheetContainer.findViewById(R.id.tags)
    val scrollViewForList: ScrollView = sheetContainer.findViewById(R.id.scrollViewForList)
    val topRatingSpacer: View = sheetContainer.findViewById(R.id.topRatingSpacer)
    val topSpace: View = sheetContainer.findViewById(R.id.topSpace)
    val bottomSpace: View = sheetContainer.findViewById(R.id.bottomSpace)
    val bagContentsScope: View = sheetContainer.findViewById(R.id.bagContentsScope)
    val editBagContents: EditText = sheetContainer.findViewById(R.id.editBagContents)

    companion object {
        // Inflated with a null parent, so the root's layout params are only applied once the
        // caller adds it to a parent.
        fun inflate(inflater: LayoutInflater) = RatingSheetBinding(inflater.inflate(R.layout.rating_bottom_sheet, null))
    }
}
