package steps

/** The rating sheet's steps: a state counted from 1 is step state - 1. */
object StateStep {
    @JvmStatic
    fun stepOf(state: Int): Int = state - 1
}
