package textinput

import android.text.Editable
import android.view.View
import drarefen.DrareFenView

/** Kind 3: the phone number of the phone prompt changed, so its error is hidden. */
class TextChangeCallback(private val owner: Any, private val kind: Int) : (Editable) -> Unit {
    override fun invoke(text: Editable) {
        (owner as DrareFenView).binding.errorText.visibility = View.GONE
    }
}
