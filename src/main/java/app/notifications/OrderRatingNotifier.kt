/*
 * Builds a rate-your-order notification now and posts it later. schedule puts the built
 * Notification into a broadcast intent for Receiver and sets a wakeup alarm on the
 * elapsed-realtime clock. When the alarm fires, Receiver takes the notification back out of the
 * intent and posts it. Callers create the shared instance themselves.
 */
package app.notifications

import android.app.AlarmManager
import android.app.Notification
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.app.tgtg.R
import com.app.tgtg.model.remote.Order

/**
 * Asks the user to rate a collected order: the notification is built now and posted later, at a
 * time of the elapsed-realtime clock, by [Receiver].
 */
class OrderRatingNotifier(context: Context, channelId: String?) {

    /**
     * Held as the application context, so the static instance does not hold on to the screen that
     * built it.
     */
    @JvmField
    val context: Context = context.applicationContext
    /**
     * A null channel id falls back to CHANNEL_ID.
     */
    private val channel = channelId ?: CHANNEL_ID

    /**
     * Auto-cancel makes a tap on the notification remove it.
     */
    fun buildNotification(title: String, text: String, order: Order): Notification =
        NotificationCompat.Builder(context, channel)
            .setSmallIcon(R.drawable.ic_heart_small)
            .setContentTitle(title)
            .setContentText(text)
            .setAutoCancel(true)
            .build()

    /**
     * Request code 0 with FLAG_UPDATE_CURRENT reuses one pending intent and only swaps its extra.
     * A second call therefore replaces the earlier alarm, so only the last scheduled notification
     * gets posted.
     */
    fun schedule(notification: Notification, triggerAtElapsed: Long) {
        val intent = Intent(context, Receiver::class.java).putExtra(EXTRA_NOTIFICATION, notification)
        val pending = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        val alarms = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        alarms.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, triggerAtElapsed, pending)
    }

    /** Posts the scheduled notification. */
    class Receiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // An intent without the extra is ignored.
            val notification = intent.getParcelableExtra<Notification>(EXTRA_NOTIFICATION) ?: return
            NotificationManagerCompat.from(context).notify(NOTIFICATION_ID, notification)
        }
    }

    companion object {
        const val CHANNEL_ID = "order_rating"
        private const val EXTRA_NOTIFICATION = "notification"
        /**
         * One fixed id, so each new post replaces the one already shown.
         */
        private const val NOTIFICATION_ID = 4711

        /** Made once, with the first screen that needs it. */
        @JvmField
        var instance: OrderRatingNotifier? = null
    }
}
