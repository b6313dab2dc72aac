package listitem

/** A row inside a Discover bucket; item is what the row shows. */
interface DiscoverListItem {
    val item: Any?
}
