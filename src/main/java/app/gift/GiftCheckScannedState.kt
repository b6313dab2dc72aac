package app.gift

/** A scanned gift check on screen: a tap on its view goes to [listener]. */
class GiftCheckScannedState(@JvmField val listener: Listener) {

    /** Told when the scanned gift check is tapped. */
    fun interface Listener {
        fun onClick()
    }
}
