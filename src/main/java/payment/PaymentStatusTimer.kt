package payment

import kotlinx.coroutines.delay

/**
 * Paces the polls of a payment's status: a fixed pause between two polls, and no more polls than
 * fit in 12 minutes, the time within which a payment can still be resumed.
 */
object PaymentStatusTimer {
    private const val INTERVAL_MILLIS = 5_000L

    private const val MAX_POLLS = 144

    /**
     * Waits before poll number [poll] (counted from 0; the first poll does not wait). Returns false
     * once no poll is left.
     */
    suspend fun awaitPoll(poll: Int): Boolean {
        if (poll >= MAX_POLLS) return false
        if (poll > 0) delay(INTERVAL_MILLIS)
        return true
    }
}
