package androidx.emoji2.text

import app.discover.DiscoverFragment

/**
 * App Runnables that the minifier merged into one class under a library package; kind picks the
 * body. 3: the Discover recommendation tooltip closes once its time is up. The bodies of the
 * other kinds the tree names (2 on the item screen's tooltip, 4 on UpsellStoresActivity) are
 * unknown; they do nothing.
 */
class k_2(private val target: Any, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            3 -> (target as DiscoverFragment).tooltipPopup?.dismiss()
        }
    }
}
