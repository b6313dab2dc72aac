package app.tracking

/** Implemented by the main screen: shows or hides the badge on the favourites tab. */
interface Tracker {
    fun updateBadge(show: Boolean)
}
