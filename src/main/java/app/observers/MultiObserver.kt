package app.observers

import androidx.lifecycle.Observer
import app.discover.DiscoverFragment

/** Observer of one screen, chosen by kind: 4 is Discover's favourites-badge state. */
class MultiObserver(private val target: Any, private val kind: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (kind) {
            4 -> {
                val fragment = target as DiscoverFragment
                if (value is Boolean) fragment.callbacks?.updateBadge(value)
            }
        }
    }
}
