package com.app.tgtg.activities.checkout.workers

import android.content.Context
import androidx.work.ListenableWorker.Result
import androidx.work.Worker
import androidx.work.WorkerParameters
import app.checkout.adyen.PaymentStatusInteractor
import core.StoreDao
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import payment.PaymentStatusTimer

/**
 * Polls the status of every pending payment through the interactor, paced by the timer, until it
 * is final. The worker factory in SingletonComponent sets interactor and storeDao right after
 * construction.
 */
class PaymentStatusPolling(
    context: Context,
    params: WorkerParameters,
    private val timer: PaymentStatusTimer
) : Worker(context, params) {

    lateinit var interactor: PaymentStatusInteractor

    lateinit var storeDao: StoreDao

    /**
     * The database is read on the IO dispatcher, since Room refuses the main thread. A payment
     * whose status is still not final when the timer runs out makes the work run again later.
     */
    override fun doWork(): Result = runBlocking(Dispatchers.IO) {
        var allFinal = true
        for (payment in storeDao.getPendingPayments()) {
            var poll = 0
            var final = false
            while (!final && timer.awaitPoll(poll++)) {
                final = interactor.refreshStatus(payment)
            }
            allFinal = allFinal && final
        }
        if (allFinal) Result.success() else Result.retry()
    }
}
