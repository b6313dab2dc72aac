/*
 * Loads a typeface from a font resource with ResourcesCompat and returns the result as given,
 * possibly null.
 */
package fonts

import android.content.Context
import android.graphics.Typeface
import androidx.annotation.FontRes
import androidx.core.content.res.ResourcesCompat

object FontUtils {
    /** The typeface of a font resource. */
    @JvmStatic
    fun getFont(context: Context, @FontRes font: Int): Typeface? = ResourcesCompat.getFont(context, font)
}
