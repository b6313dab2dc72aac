package common

/** The tabs of the main screen; each tab fragment reports its own. */
enum class TabType {
    DISCOVER,
    BROWSE,
    FAVORITES,
    MORE,
    MY_STORE
}
