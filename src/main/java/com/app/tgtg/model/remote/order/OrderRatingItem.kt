package com.app.tgtg.model.remote.order

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A rating of a collected order: overall, the bag's content and the store's service, each 1 to 5
 * stars (0 while not given), and an optional text of what the bag held.
 */
@Serializable
data class OrderRatingItem(
    val overall: Score = Score(),
    val content: Score = Score(),
    val service: Score = Score(),
    @SerialName("bag_contents_description")
    var bagContentsDescription: String? = null,
    @SerialName("positive_reasons")
    var positiveReasons: List<String>? = null
) {
    @Serializable
    data class Score(
        var score: Int = 0
    )
}
