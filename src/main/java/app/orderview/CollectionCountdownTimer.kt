/*
 * A one-second CountDownTimer that updates the collect button's label until collection opens. Each
 * tick stores on the activity whether collection is still 75 minutes or more away. It then shows
 * either an hours:minutes:seconds clock or a number of days. When it finishes, it changes the
 * label to the tap-to-collect text.
 */
package app.orderview

import android.os.CountDownTimer
import android.text.format.DateUtils
import android.widget.Button
import com.app.tgtg.R
import com.app.tgtg.R.id
import com.app.tgtg.activities.orderview.OrderActivity
import util.daysUntil
import java.util.Locale
import java.util.concurrent.TimeUnit

internal class CollectionCountdownTimer(millisInFuture: Long, private val activity: OrderActivity) :
    CountDownTimer(millisInFuture, 1000L) {

    override fun onTick(millisUntilFinished: Long) {
        // 75 minutes is 4,500,000 ms, so at 4,499,999 ms left this becomes false.
        activity.collectionFarAway = millisUntilFinished >= TimeUnit.MINUTES.toMillis(75L)
        // The absolute time when collection starts, used for the calendar-day checks.
        val target = System.currentTimeMillis() + millisUntilFinished
        // A clock countdown when the collection starts today or tomorrow, otherwise the days left
        if (DateUtils.isToday(target) || DateUtils.isToday(target - 86400000L) || Integer.parseInt(daysUntil(target)) <= 0) {
            // Minutes and seconds are remainders after whole hours and minutes. Hours are not
            // wrapped at 24, so 3,723,000 ms shows 01:02:03 and 108,000,000 ms shows 30:00:00.
            activity.findViewById<Button>(id.tapToCollectBtn).text =
                activity.getString(R.string.order_bottom_sheet_collection_starts) + " " + String.format(
                    Locale.getDefault(),
                    "%02d:%02d:%02d",
                    TimeUnit.MILLISECONDS.toHours(millisUntilFinished),
                    TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(
                        TimeUnit.MILLISECONDS.toHours(millisUntilFinished)
                    ),
                    TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(
                        TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)
                    )
                )
        } else {
            // The days count is inserted into the localized format string.
            activity.findViewById<Button>(id.tapToCollectBtn).text =
                String.format(
                    activity.getString(R.string.order_bottom_sheet_collection_starts_in_days),
                    daysUntil(System.currentTimeMillis() + millisUntilFinished)
                )
        }
    }

    override fun onFinish() {
        activity.findViewById<Button>(id.tapToCollectBtn).text =
            activity.getString(R.string.order_bottom_sheet_collection_tap_to_collect)
    }
}
