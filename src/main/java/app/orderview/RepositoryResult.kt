package app.orderview

/**
 * Carries a repository call's outcome: a status, optional data and an optional error.
 */
data class RepositoryResult<T>(
    val status: Status,
    val data: T?,
    val error: Throwable?
) {
    enum class Status {
        SUCCESS,
        ERROR
    }

    companion object {
        /**
         * Creates an ERROR result and can keep partial or cached data with it.
         */
        fun <T> error(error: Throwable, data: T?): RepositoryResult<T> {
            return RepositoryResult(Status.ERROR, data, error)
        }
    }
}
