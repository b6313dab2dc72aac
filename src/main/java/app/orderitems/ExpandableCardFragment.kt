/*
 * Inflates the rating card into itself and wires five star buttons and two would-buy-again
 * buttons. Both paths read the current order from the hosting OrderActivity's view model and do
 * nothing while it is null. A star tap opens RatingBottomSheet with the local listener, which
 * hides the stars and shows the thanks title once a rating is reported. The would-buy-again answer
 * is sent in the activity's lifecycle scope. On success it posts a DeferredActionRunnable of kind
 * 3 to this view; on failure it shows the error.
 */
package app.orderitems

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import app.checkout.callbacks.DeferredActionRunnable
import app.network.api.ApiClient
import extensions.showError
import kotlinx.coroutines.launch
import app.ui.RatingBottomSheet
import com.app.tgtg.R
import com.app.tgtg.activities.orderview.OrderActivity
import com.app.tgtg.model.remote.order.OrderRatingItem
import com.app.tgtg.model.remote.order.request.WouldBuyAgainRequest

/**
 * A card with the order's details, shown once the order has been collected: its stars open the
 * rating sheet with that overall score (the positive flow from 4 stars); its would-buy-again answer
 * is sent, and the card then folds that row away.
 */
class ExpandableCardFragment(context: Context) : OrderListItem(context) {

    /** What the rating sheet reports back. */
    interface Listener {
        fun onFeedbackSubmitted(submitted: Boolean, notFresh: Boolean)
        fun onOverallRated(fiveStars: Boolean)
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.order_rating_card, this, true)
        // The index is 0-based, so starOne rates 1 and starFive rates 5.
        listOf(R.id.starOne, R.id.starTwo, R.id.starThree, R.id.starFour, R.id.starFive).forEachIndexed { i, id ->
            findViewById<View>(id).setOnClickListener { rate(i + 1) }
        }
        findViewById<View>(R.id.btnWouldBuyAgainYes).setOnClickListener { wouldBuyAgain(true) }
        findViewById<View>(R.id.btnWouldBuyAgainNo).setOnClickListener { wouldBuyAgain(false) }
    }

    private fun wouldBuyAgain(answer: Boolean) {
        // The card only works inside OrderActivity; any other context makes this cast throw
        // ClassCastException.
        val activity = context as OrderActivity
        val order = activity.viewModel.orderLiveData.value ?: return
        activity.lifecycleScope.launch {
            try {
                // Reuses the shared client, or builds one with authorization and without token
                // refresh and stores it as the shared instance.
                val client = ApiClient.instance ?: ApiClient(true, false).also { ApiClient.instance = it }
                client.apiService.markWouldBuyAgain(order.orderId, WouldBuyAgainRequest(answer))
                // Reached only when the call did not throw; post runs the runnable on this view's
                // UI thread.
                post(DeferredActionRunnable(this@ExpandableCardFragment, 3))
            } catch (e: Exception) {
                // Any Exception from the call lands here, so the coroutine ends without crashing
                // the scope.
                context.showError(e)
            }
        }
    }

    private fun rate(stars: Int) {
        val activity = context as OrderActivity
        val order = activity.viewModel.orderLiveData.value ?: return
        val rating = OrderRatingItem(overall = OrderRatingItem.Score(stars))
        // The last argument is true for 4 or 5 stars: rate(4) passes true, rate(3) passes false.
        RatingBottomSheet(activity, order, rating, activity.lifecycleScope, listener, stars >= 4).show()
    }

    /**
     * Declared after init, so it is still unset while init runs. The star lambdas read it only
     * when clicked, and by then it is set.
     */
    private val listener = object : Listener {
        override fun onFeedbackSubmitted(submitted: Boolean, notFresh: Boolean) {
            // Only a submitted report updates the card; a report that was not submitted leaves the
            // stars in place.
            if (submitted) rated()
        }

        // Any overall rating folds the card, whatever fiveStars says.
        override fun onOverallRated(fiveStars: Boolean) = rated()
    }

    private fun rated() {
        findViewById<View>(R.id.ratingStars).visibility = View.GONE
        findViewById<TextView>(R.id.title).setText(R.string.order_rating_card_thanks)
    }
}
