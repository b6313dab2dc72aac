/*
 * Same shape as NullCheckCallback: holds a LandingFragment and does nothing when invoked.
 */
package app.landing

internal class NullCheckCallbackAlt(val owner: LandingFragment) : kotlin.jvm.functions.Function0<Unit> {
    override fun invoke() {
        // Intentionally does nothing.
    }
}
