package clicks

import adapters.ItemBase
import adapters.ViewHolderBase
import android.view.View

/** An adapter's item click listener that runs the given handler and reports the click as consumed. */
class ItemClickWrapper<T : ItemBase>(val handler: (View?, ViewHolderBase, T, Int) -> Unit) :
    (View?, ViewHolderBase, T, Int) -> Boolean {
    override fun invoke(view: View?, parent: ViewHolderBase, item: T, position: Int): Boolean {
        handler(view, parent, item, position)
        return true
    }
}
