package listeners

/** Receives a click on a row of a Discover bucket, with the adapter that holds the row. */
interface ItemClickListener {
    fun onItemClick(item: Any, adapter: Any)
}
