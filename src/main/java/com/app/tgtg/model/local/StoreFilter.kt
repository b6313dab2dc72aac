package com.app.tgtg.model.local

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

/**
 * The filter the user set on the store lists and map. An inactive filter shows everything.
 */
@Serializable
data class StoreFilter(
    @SerialName("is_active")
    val isActive: Boolean = false,
    @JvmField
    @SerialName("hide_sold_out")
    var hideSoldOut: Boolean = false,
    @SerialName("search_phrase")
    val searchPhrase: String? = null,
    @SerialName("collection_time_ranges")
    val collectionTimeRanges: List<String> = emptyList(),
    @SerialName("selected_category")
    val selectedCategory: String? = null,
    @SerialName("selected_diet_type")
    val selectedDietType: String? = null,
) {
    fun hasSearch(): Boolean = !searchPhrase.isNullOrEmpty()

    fun hasTimeFilter(): Boolean = collectionTimeRanges.isNotEmpty()

    /**
     * The filter as an intent extra: its JSON.
     */
    fun asExtra(): String = Json.encodeToString(serializer(), this)
}
