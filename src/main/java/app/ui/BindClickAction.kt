/*
 * Handles a star tap on the rating sheet. The first time the callback fires, tracked through the
 * shared BooleanRef, it fades out the positive button and then shows the service reasons.
 */
package app.ui

import android.view.View
import app.compat.AppHelpers
import kotlin.jvm.internal.Ref

class BindClickAction(private val sheet: RatingBottomSheet, private val shown: Ref.BooleanRef) : (View) -> Unit {
    override fun invoke(view: View) {
        sheet.onStarSelected(view) {
            if (!shown.element) {
                shown.element = true
                AppHelpers.fadeOutView(sheet.binding.btnPositive) { sheet.showReasons(sheet.serviceReasons, "service") }
            }
        }
    }
}
