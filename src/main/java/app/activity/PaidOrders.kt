package app.activity

import io.reactivex.subjects.PublishSubject

/** An order whose payment went through. */
class PaidOrder(val orderId: String)

/** The orders paid while the app runs; screens with a checkout open the success sheet for each. */
object PaidOrders {
    @JvmField
    val events: PublishSubject<PaidOrder> = PublishSubject.create()
}
