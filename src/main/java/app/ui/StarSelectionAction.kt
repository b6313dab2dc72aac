package app.ui

import kotlin.jvm.internal.Ref

/** After a content star is picked: below 4 stars the content reasons are shown, once per [shown] flag. */
class StarSelectionAction(private val shown: Ref.BooleanRef, private val sheet: RatingBottomSheet) : () -> Unit {
    override fun invoke() {
        if (sheet.orderRating.content.score < 4 && !shown.element) {
            shown.element = true
            sheet.showReasons(sheet.contentReasons, "content")
        }
    }
}
