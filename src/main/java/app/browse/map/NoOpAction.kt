package app.browse.map

/** Singleton no-op action. */
internal object NoOpAction : () -> Unit {
    /**
     * Stateless, so one shared instance serves every caller needing an empty action.
     */
    override fun invoke() {}
}
