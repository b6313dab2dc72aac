package items

import adapters.ItemBase

/** Base of a list row: a row starts unselected. */
abstract class ListRow : ItemBase {
    override var selected: Boolean = false
}
