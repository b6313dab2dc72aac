package distance

import java.util.Locale

/** Distances for display, in miles where the locale uses miles, otherwise in kilometres. */
object DistanceUtils {
    private const val KM_PER_MILE = 1.609
    private val MILE_COUNTRIES = setOf("US", "GB", "LR", "MM")

    fun usesMiles(): Boolean = Locale.getDefault().country in MILE_COUNTRIES

    /** [distanceInKm] as "5 mi" or "10 km", with at most one decimal. */
    fun formatDistance(distanceInKm: Double): String {
        val miles = usesMiles()
        val value = if (miles) distanceInKm / KM_PER_MILE else distanceInKm
        val number = if (value % 1.0 == 0.0) value.toInt().toString() else String.format(Locale.getDefault(), "%.1f", value)
        return number + if (miles) " mi" else " km"
    }
}
