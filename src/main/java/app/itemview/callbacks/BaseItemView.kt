/*
 * Abstract LinearLayout base class that gives each item module a settable, nullable Item, which
 * subclasses may override to react to assignment.
 */
package app.itemview.callbacks

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.app.tgtg.model.remote.item.response.Item

abstract class BaseItemView(context: Context, attributeSet: AttributeSet?) :
    LinearLayout(context, attributeSet) {

    open var item: Item? = null

}
