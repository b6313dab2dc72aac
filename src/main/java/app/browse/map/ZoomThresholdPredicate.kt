package app.browse.map

/** Singleton predicate: zoom <= 1.5f. */
internal object ZoomThresholdPredicate : (Float) -> Boolean {
    /**
     * Inclusive: exactly 1.5 passes, 1.51 does not.
     */
    override fun invoke(zoom: Float): Boolean = zoom <= 1.5f
}
