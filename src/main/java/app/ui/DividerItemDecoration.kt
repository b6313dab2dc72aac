/*
 * Draws the theme's listDivider drawable across the RecyclerView. The divider is inset on both
 * sides by the padding plus inset, and is drawn once at the top and once below each attached
 * child, past that child's bottom margin.
 */
package app.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import androidx.recyclerview.widget.RecyclerView

class DividerItemDecoration(context: Context, private var inset: Int) :
     RecyclerView.ItemDecoration() {
    private var divider: Drawable

    init {
        val styledAttributes = context.obtainStyledAttributes(intArrayOf(android.R.attr.listDivider))
        // The !! throws if the theme supplies no listDivider, and recycle releases the TypedArray.
        divider = styledAttributes.getDrawable(0)!!
        styledAttributes.recycle()
    }

    override fun onDraw(c: Canvas, parent: RecyclerView) {
        // For example, paddingLeft 16 and inset 8 give left 24. With width 400 and paddingRight
        // 16, right is 376.
        val left = parent.paddingLeft + inset
        val right = parent.width - parent.paddingRight - inset

        divider.setBounds(left, 0, right, divider.intrinsicHeight)
        divider.draw(c)

        val childCount = parent.childCount
        for (i in 0 until childCount) {
            val child = parent.getChildAt(i)
            val params = child.layoutParams as RecyclerView.LayoutParams
            // The divider starts just under the child's bottom margin and is intrinsicHeight tall.
            val top = child.bottom + params.bottomMargin
            val bottom = top + divider.intrinsicHeight

            divider.setBounds(left, top, right, bottom)
            divider.draw(c)
        }
    }
}
