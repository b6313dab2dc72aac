/*
 * Its only effect is requireActivity, which throws IllegalStateException when the fragment is not
 * attached.
 */
package app.landing

internal class OpenCookiesCallback(val owner: LandingFragment): Function0<Unit> {
    override fun invoke() {
        owner.requireActivity()
    }
}
