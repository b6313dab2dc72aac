package viewstate

/** What the browse list, map and favourites show instead of items, and the action each offers. */
abstract class BrowseViewState {
    object NoInternet : BrowseViewState()
    object NoConnection : BrowseViewState()
    object GenericError : BrowseViewState()
    object NoLocationSelected : BrowseViewState()
    object NoResultsFilter : BrowseViewState()
    object NoResultsLocation : BrowseViewState()
    object NoAction : BrowseViewState()
    class Error(val action: () -> Unit) : BrowseViewState()
    object NoPermission : BrowseViewState()
    class Retry(val action: () -> Unit) : BrowseViewState()
    class ShowSignInAction(val action: () -> Unit) : BrowseViewState()
}
