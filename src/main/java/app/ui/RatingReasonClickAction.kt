package app.ui

import android.view.View

/** Toggles a good reason of the positive flow and keeps the sheet's feedback list in step with it. */
class RatingReasonClickAction(private val view: RatingReasonView, private val sheet: RatingBottomSheet) : View.OnClickListener {
    override fun onClick(v: View) {
        view.checked = !view.checked
        val name = view.reason.analyticsName
        if (view.checked) sheet.positiveFeedback.add(name) else sheet.positiveFeedback.remove(name)
    }
}
