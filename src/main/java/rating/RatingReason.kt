package rating

import com.app.tgtg.R

/** A reason given with an order's rating: what was wrong with the bag's content or the store, or what was good. */
enum class RatingReason(val nameRes: Int) {
    CONTENT_NOTHING_IN_PARTICULAR(R.string.rating_reason_content_nothing_in_particular),
    CONTENT_NOT_ENOUGH_FOOD(R.string.rating_reason_content_not_enough_food),
    CONTENT_NOT_ENOUGH_VARIETY(R.string.rating_reason_content_not_enough_variety),
    CONTENT_NOT_FRESH(R.string.rating_reason_content_not_fresh),
    CONTENT_BAD_TASTE(R.string.rating_reason_content_bad_taste),
    CONTENT_EXPECTED_SOMETHING_ELSE(R.string.rating_reason_content_expected_something_else),
    CONTENT_OTHER_REASON(R.string.rating_reason_other),
    STOREEXPERIENCE_NOTHING_IN_PARTICULAR(R.string.rating_reason_content_nothing_in_particular),
    STOREEXPERIENCE_UNTRAINED_STAFF(R.string.rating_reason_store_untrained_staff),
    STOREEXPERIENCE_FELT_UNWELCOME(R.string.rating_reason_store_felt_unwelcome),
    STOREEXPERIENCE_SWIPING_CONFUSION(R.string.rating_reason_store_swiping_confusion),
    STOREEXPERIENCE_LONG_WAIT(R.string.rating_reason_store_long_wait),
    STOREEXPERIENCE_BAD_PACKING(R.string.rating_reason_store_bad_packing),
    STOREEXPERIENCE_OTHER_REASON(R.string.rating_reason_other),
    GOOD_RATING_REASON_GREAT_VALUE(R.string.rating_reason_good_great_value),
    GOOD_RATING_REASON_GREAT_AMOUNT(R.string.rating_reason_good_great_amount),
    GOOD_RATING_REASON_DELICIOUS_FOOD(R.string.rating_reason_good_delicious_food),
    GOOD_RATING_REASON_FRIENDLY_STAFF(R.string.rating_reason_good_friendly_staff),
    GOOD_RATING_REASON_GREAT_VARIETY(R.string.rating_reason_good_great_variety),
    GOOD_RATING_REASON_QUICK_COLLECTION(R.string.rating_reason_good_quick_collection);

    /** The label, as the happy-rating tags name it. */
    val labelRes: Int get() = nameRes

    /** The name the reason goes to analytics and the server under. */
    val analyticsName: String get() = name
}
