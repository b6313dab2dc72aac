/*
 * Inflates multiple_store_view into itself and loads the given logo URL into its logo ImageView,
 * all in the constructor, so the view is complete once created.
 */
package app.browse.map

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.app.tgtg.R
import i7.loadImage
import android.widget.ImageView

/**
 * Shows a store logo, inflated from multiple_store_view.
 */
class MultipleStoreView @JvmOverloads constructor(context: Context,
                                                  storeLogo: String,
                                                  attrs: AttributeSet? = null,
                                                  defStyle : Int = 0) :
        LinearLayout(context, null, defStyle)
{

    init {
        // The context must be an Activity, or the cast on the next line throws ClassCastException.
        inflate(context, R.layout.multiple_store_view, this)
        (context as Activity).loadImage(storeLogo, findViewById<ImageView>(R.id.logo))
    }

}
