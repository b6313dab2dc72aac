package contactus

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/** The view of the contact-us screen; its rows and buttons report to [presenter]. */
class ContactUsLayout(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    companion object {
        const val UNUSED_FLAG = 0
    }

    lateinit var presenter: ContactUsPresenter
}
