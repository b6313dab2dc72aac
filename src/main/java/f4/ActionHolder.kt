package f4

/** Holds an action that is run later, if it is still set then. */
class ActionHolder {
    var callback: Runnable? = null
}
