package events

import androidx.lifecycle.Observer
import event.SingleEvent

/** Observer that hands the content of each SingleEvent to onEventUnhandled, once. */
class EventHandler<T>(private val onEventUnhandled: (T) -> Unit) : Observer<SingleEvent<T>> {
    override fun onChanged(event: SingleEvent<T>?) {
        event?.getContentIfNotHandled()?.let(onEventUnhandled)
    }
}
