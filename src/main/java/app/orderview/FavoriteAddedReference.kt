package app.orderview

import analytics.Analytics as AnalyticsLogger
import analytics.EventAction
import com.app.tgtg.activities.orderview.UpsellStoresActivity
import com.app.tgtg.model.remote.item.response.Item

/**
 * A callback run after an item's favorite state changes on the upsell stores screen.
 */
internal class FavoriteAddedReference(private val receiver: Any?) : (Item) -> Unit {
    override fun invoke(item: Item) {
        // The receiver must be an UpsellStoresActivity, or the cast throws ClassCastException.
        val activity = receiver as UpsellStoresActivity
        // Only items now marked as favorite log the event and post the UI-thread work;
        // unfavoriting does nothing.
        if (item.favorite) {
            AnalyticsLogger.trackEvent(
                EventAction.ACTION_ADD_TO_FAVORITES,
                "Source",
                "upsell_order"
            )
            activity.runOnUiThread(androidx.emoji2.text.k_2(activity, 4))
        }
    }
}
