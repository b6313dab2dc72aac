/*
 * Wraps a Runnable as a () -> Unit. Invoking it throws if the runnable is null.
 */
package app.payment.ui

import kotlin.jvm.internal.Lambda

class RunnableInvokeAction(
    val runnable: Runnable?
) : Lambda<Unit>(0), () -> Unit {

    override fun invoke() {
        runnable!!.run()
    }
}
