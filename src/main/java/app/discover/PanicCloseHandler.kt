/*
 * Closing the panic banner hides it, requests layout events again with offset DEFAULT_INDEX (0),
 * and sets panicClosed in the view model's discover state.
 */
package app.discover

import android.view.View
import app.databinding.HeaderBinding

class PanicCloseHandler(private val panicBinding: HeaderBinding, private val fragment: DiscoverFragment) : (View) -> Unit {
    override fun invoke(view: View) {
        panicBinding.panicBanner.visibility = View.GONE

        with (fragment) {
            requestMainActivityData(DiscoverFragment.DEFAULT_INDEX)

            viewModel.discoverState.panicClosed = true
        }
    }
}
