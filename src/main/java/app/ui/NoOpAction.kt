/*
 * A stateless action that does nothing when invoked, shared as one object.
 */
package app.ui

object NoOpAction : () -> Unit {
    override fun invoke() {}
}
