/*
 * Holds the body of a paged item-list query and a builder that fills it. Callers chain the
 * Builder's setters in any order and finish with build(), which passes the stored fields to the
 * constructor by position and turns the two pickup Dates into UTC text through format(). A bound
 * that was never set stays null. The Builder has no setter for hiddenOnly, so every request it
 * builds carries false there.
 */
package com.app.tgtg.model.remote.item.requests

import com.app.tgtg.model.local.StoreFilter
import com.app.tgtg.model.remote.item.LatLngInfo
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Asks for the items around origin within radius (km), one page at a time. The pickup bounds are
 * sent as UTC date-time strings; a missing bound means no limit.
 */
@Serializable
data class ListItemRequest(
    @SerialName("user_id")
    val userId: String? = null,
    val origin: LatLngInfo? = null,
    val radius: Double = 0.0,
    val page: Int = 0,
    @SerialName("page_size")
    val pageSize: Int = 0,
    @SerialName("with_stock_only")
    val withStockOnly: Boolean = false,
    @SerialName("pickup_earliest")
    val pickupEarliest: String? = null,
    @SerialName("pickup_latest")
    val pickupLatest: String? = null,
    val filter: StoreFilter? = null,
    /** Only the items of the hidden stores the user unlocked with a code. */
    @SerialName("hidden_only")
    val hiddenOnly: Boolean = false
) {

    /**
     * Each setter changes this builder and returns it, so calls chain; build() makes the request.
     */
    class Builder {
        private var userId: String? = null
        private var location: LatLngInfo? = null
        private var radius: Double = 0.0
        private var page: Int = 0
        private var pageSize: Int = 0
        private var withStockOnly: Boolean = false
        /**
         * Pickup bounds stay as Date here and become strings only in build(), so format() runs
         * once for each bound that was set.
         */
        private var pickupEarliest: Date? = null
        private var pickupLatest: Date? = null
        private var filter: StoreFilter? = null

        fun setFilter(filter: StoreFilter): Builder {
            this.filter = filter
            return this
        }

        fun setUserId(userId: String): Builder {
            this.userId = userId
            return this
        }

        fun setLocation(location: LatLngInfo): Builder {
            this.location = location
            return this
        }

        fun setRadius(radius: Double): Builder {
            this.radius = radius
            return this
        }

        fun setPage(page: Int): Builder {
            this.page = page
            return this
        }

        fun setPageSize(pageSize: Int): Builder {
            this.pageSize = pageSize
            return this
        }

        fun setWithStockOnly(withStockOnly: Boolean): Builder {
            this.withStockOnly = withStockOnly
            return this
        }

        fun setPickupEarliest(pickupEarliest: Date): Builder {
            this.pickupEarliest = pickupEarliest
            return this
        }

        fun setPickupLatest(pickupLatest: Date): Builder {
            this.pickupLatest = pickupLatest
            return this
        }

        fun build(): ListItemRequest {
            // Arguments are positional and must follow the constructor's order; hiddenOnly is not
            // passed and keeps its default.
            return ListItemRequest(
                userId,
                location,
                radius,
                page,
                pageSize,
                withStockOnly,
                pickupEarliest?.let { format(it) },
                pickupLatest?.let { format(it) },
                filter
            )
        }

        private fun format(date: Date): String {
            // A new formatter is made on each call because SimpleDateFormat is not thread-safe;
            // Locale.US keeps the digits ASCII whatever the device language.
            val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US)
            // Without UTC the formatter would use the device zone while the pattern still appends
            // a literal Z, so 16:00 local in UTC+2 must come out as 14:00:00Z.
            format.timeZone = TimeZone.getTimeZone("UTC")
            return format.format(date)
        }
    }
}
