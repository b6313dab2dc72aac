package event

/** A value for observers that is to be handled once, e.g. an error to show or a screen to open. */
open class SingleEvent<out T>(@JvmField val content: T) {
    @JvmField
    var hasBeenHandled = false

    /** The content on the first call, null after. */
    fun getContentIfNotHandled(): T? {
        if (hasBeenHandled) return null
        hasBeenHandled = true
        return content
    }
}
