/*
 * Shows an allergens information popup when the view it is attached to is clicked, with a fixed
 * title, image, message and positive button text.
 */
package app.itemview.callbacks

import android.app.Activity
import android.view.View
import com.app.tgtg.R
import com.app.tgtg.activities.itemview.modules.DescriptionModuleView
import app.ui.ConfirmPopupBuilder

class AllergensClickHandler(private val view: DescriptionModuleView) : (View) -> Unit {

    override fun invoke(it: View) {
        // The description view's context must be an Activity, because the popup builder is created
        // from it and the cast fails otherwise.
        val popup = ConfirmPopupBuilder(view.context as Activity)
        popup.setTitle(R.string.allergens_popup_title)
        popup.imageResId = R.drawable.icon_view_ingredients
        popup.setMessage(R.string.allergens_popup_text)
        popup.setPositiveText(R.string.allergens_popup_positive_button)
        popup.show()
    }

}
