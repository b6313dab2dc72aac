package app.menuitem

import android.content.Context

/**
 * Interface for application menu entries.
 */
interface MenuEntry {
    /**
     * String resource identifier for the item's title.
     */
    fun getTitle(): Int

    fun getIcon(): Int

    val value: Int

    /**
     * Context is nullable, so implementations must handle null.
     */
    fun getLabel(context: Context?): String?
}
