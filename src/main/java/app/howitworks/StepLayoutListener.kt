package app.howitworks

import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver
import com.app.tgtg.R
import com.app.tgtg.activities.howdoesitwork.HowDoesItWorkActivity

/** Once the fourth step is laid out, it is scrolled into view; the listener then removes itself. */
class StepLayoutListener(val activity: HowDoesItWorkActivity) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        activity.findViewById<View>(R.id.fourthStepDottedAnimation).viewTreeObserver.removeOnGlobalLayoutListener(this)
        val stepView = activity.findViewById<View>(R.id.fourthStepView)
        stepView.requestRectangleOnScreen(Rect(0, 0, stepView.width, stepView.height))
    }
}
