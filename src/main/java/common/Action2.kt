package common

/** What MainActivity does on arrival, passed as its "ACTION" extra; NONE opens the tab only. */
enum class Action2 {
    NONE
}
