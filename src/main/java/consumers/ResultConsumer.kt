package consumers

/** Receives one value, e.g. the item a popup acts on; some actions ignore it. */
fun interface ResultConsumer {
    fun accept(value: Any?)
}
