package filters

/** Parts of the day in which a user can collect. */
enum class TimeRange {
    MORNING,
    AFTERNOON,
    EVENING
}
