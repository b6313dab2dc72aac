package app.analytics

/** The list an item impression was seen in. */
enum class ListType {
    FAVORITE_LIST,
    DETAIL
}
