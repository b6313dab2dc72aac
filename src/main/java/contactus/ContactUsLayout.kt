package contactus

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/** The contact-us screen's view; the clicks on its rows go to [presenter]. */
class ContactUsLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    @JvmField
    var presenter: ContactUsPresenter? = null

    companion object {
        const val UNUSED_FLAG = 0
    }
}
