/*
 * Iterates a ViewGroup's children by index and reads the live child count on each step, so
 * removing children through remove keeps the walk aligned.
 */
package app.view

import android.view.View
import android.view.ViewGroup

class ViewGroupIterator(private val group: ViewGroup) : MutableIterator<View> {
    var index: Int = 0

    override fun remove() {
        // Decrementing first removes the child that next last returned, and the following child,
        // now shifted down one place, comes next.
        this.group.removeViewAt(--index)
    }

    override fun hasNext(): Boolean {
        return this.index < this.group.getChildCount()
    }

    override fun next(): View {
        val childAt = this.group.getChildAt(index++)
            ?: throw IndexOutOfBoundsException()
        return childAt
    }
}
