package app.browse.map

/** Singleton function: zoom + 0.05f. */
internal object ZoomOffsetFunction : (Float) -> Float {
    /**
     * Raises the zoom by 0.05: 1.5 becomes 1.55.
     */
    override fun invoke(zoom: Float): Float = zoom + 0.05f
}
