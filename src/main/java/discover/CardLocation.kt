package discover

import kotlinx.serialization.Serializable

/** Where the cards of a bucket are shown; the server answers the bucket for that place. */
@Serializable
enum class CardLocation {
    FAVORITES
}
