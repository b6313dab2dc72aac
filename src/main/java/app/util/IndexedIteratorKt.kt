/*
 * Lets a for loop walk a DiscoverFragment by index, from 0 while the index stays below size().
 */
package app.util

inline operator fun <T> DiscoverFragment<T>.iterator(): Iterator<T> = object : Iterator<T> {
    private var index = 0

    override fun hasNext(): Boolean {
        return index < size()
    }

    override fun next(): T {
        val ret = get(index)
        index++
        return ret
    }
}
