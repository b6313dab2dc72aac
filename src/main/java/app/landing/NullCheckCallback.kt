/*
 * A zero-argument callback that holds a LandingFragment; ClickHandler passes it to CookiesFragment
 * as its first callback.
 */
package app.landing

internal class NullCheckCallback(val owner: LandingFragment) : Function0<Unit> {
    override fun invoke() {
        // Intentionally does nothing.
    }
}
