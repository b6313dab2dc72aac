package formatting

import com.app.tgtg.model.remote.payment.Price
import java.text.NumberFormat
import java.util.Currency
import java.util.Locale

/** Formats prices and distances in the user's locale and units. */
object PriceFormatter {
    private val MILES_COUNTRIES = setOf("US", "GB", "LR", "MM")

    /** Whether distances are shown in miles in the device's country. */
    fun usesMiles(): Boolean = Locale.getDefault().country in MILES_COUNTRIES

    /** A distance given in km, e.g. "1.2 km", or in miles where those are used. */
    fun formatDistance(km: Double): String =
        if (usesMiles()) String.format(Locale.getDefault(), "%.1f mi", km * 0.621371)
        else String.format(Locale.getDefault(), "%.1f km", km)

    /** The price of quantity items, e.g. "€4.50"; empty without a price. */
    fun formatPrice(price: Price?, quantity: Int): String {
        if (price == null) return ""
        val format = NumberFormat.getCurrencyInstance()
        try {
            format.currency = Currency.getInstance(price.currency)
        } catch (e: IllegalArgumentException) {
            // An unknown currency code keeps the locale's currency.
        }
        format.minimumFractionDigits = price.decimals
        format.maximumFractionDigits = price.decimals
        return format.format(price.minorUnits.toLong() * quantity / Math.pow(10.0, price.decimals.toDouble()))
    }

    /** The price of one item, e.g. "€4.50"; empty without a price. */
    @JvmStatic
    fun format(price: Price?): String = formatPrice(price, 1)
}

/** The price of quantity items, as PriceFormatter.formatPrice gives it. */
fun Price?.format(quantity: Int): String = PriceFormatter.formatPrice(this, quantity)
