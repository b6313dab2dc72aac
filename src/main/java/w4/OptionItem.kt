package w4

import android.view.View

/**
 * A row of an option list (app.browse.adapters.ItemListAdapter): [viewType] picks its view (0 main,
 * 1 expandable, 2 to 4 labels of that type); [onClick] runs when the row is tapped.
 */
sealed class OptionItem(val viewType: Int, val onClick: (View) -> Unit) {
    class Main(onClick: (View) -> Unit) : OptionItem(0, onClick)
    class Expandable(onClick: (View) -> Unit) : OptionItem(1, onClick)
    class Secondary(val label: String, onClick: (View) -> Unit) : OptionItem(2, onClick)
    class Tertiary(val label: String, onClick: (View) -> Unit) : OptionItem(3, onClick)
    class Quaternary(val label: String, onClick: (View) -> Unit) : OptionItem(4, onClick)
}
