package experiments

/**
 * The variant each running experiment shows, by experiment name. An experiment with no variant set
 * shows its default variant "A".
 */
object ExperimentConfig {
    const val DEFAULT_VARIANT = "A"

    val variants = mutableMapOf<String, String>()

    fun getVariant(experiment: String = ""): String = variants[experiment] ?: DEFAULT_VARIANT
}
