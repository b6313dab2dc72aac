/*
 * A zero-argument action that resets the fragment's list, used as the retry action of an error
 * state.
 */
package app.itemlist

import kotlin.jvm.internal.Lambda

class ReloadAction constructor(val fragment: FavoritesFragment) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        fragment.resetList()
    }
}
