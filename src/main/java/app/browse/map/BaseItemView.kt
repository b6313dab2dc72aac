package app.browse.map

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.app.tgtg.model.remote.item.response.Item

/**
 * Base view for the items of a clicked map marker.
 */
abstract class BaseItemView(context: Context,
                            attrs: AttributeSet?,
                            defStyle : Int) :
        LinearLayout(context, attrs, defStyle)
{
    /**
     * Subclasses override this to rebind their views whenever a list is assigned; it starts as
     * null.
     */
    open var item: List<Item>? = null

    /** The child view with the given id, or null. */
    fun findViewCached(id: Int): View? = findViewById(id)
}
