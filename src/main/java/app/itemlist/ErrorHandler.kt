/*
 * Passes a browse view state to the fragment, but replaces any Error state with a new Error whose
 * action reloads the list through ReloadAction.
 */
package app.itemlist

import viewstate.BrowseViewState

import kotlin.jvm.internal.Lambda

class ErrorHandler constructor(val fragment: FavoritesFragment) : Lambda<Unit>(1), (Any) -> Unit {
    override fun invoke(result: Any) {
        val viewState = result as BrowseViewState
        if (viewState is BrowseViewState.Error) {
            fragment.showState(
                BrowseViewState.Error(ReloadAction(fragment))
            )
        } else {
            fragment.showState(viewState)
        }
    }
}
