/*
 * Routes each LiveData value to one of several screen-specific handlers, chosen by the integer
 * kind, with target and the emitted value each cast to the types that handler expects. Each branch
 * turns the value into UI work on its target: starting a screen, showing a dialog or toast,
 * animating views, setting a title, or refilling a list. A kind that does not fit the target, or a
 * value of the wrong type, throws on the first emission. Any kind outside 0 to 6 goes to the
 * orders-list branch.
 */
package app.observers

import android.animation.ObjectAnimator
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import app.browse.map.BoxListFragment
import com.adyen.checkout.core.exception.ComponentException
import com.adyen.checkout.qrcode.QRCodeComponent
import com.app.tgtg.R
import com.app.tgtg.activities.access.SignUpOptionsActivity
import com.app.tgtg.activities.filter.FilterActivity
import com.app.tgtg.activities.itemview.ItemViewActivity
import com.app.tgtg.model.local.StoreFilter
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import navigation.AccessNavigationResult
import navigation.AccessResultDialog
import navigation.AccessResultState
import app.itemlist.FavoritesFragment
import webview.WebViewNavigator
import orders.OrdersListFragment
import app.discover.DiscoverFragment
import utils.StringUtils2

/** LiveData observer shared by several screens; [kind] selects the handler for [target]. */
class ObserverDispatcher(val target: Any, val kind: Int) :
    Observer<Any?> {
    /**
     * v is the emitted value. Some kinds accept null and others throw on it.
     */
    override fun onChanged(v: Any?) {
        when (kind) {
            0 -> QRCodeComponent.n(target as QRCodeComponent, v as ComponentException)
            1 -> {
                val activity = target as SignUpOptionsActivity
                val state = v as AccessResultState
                // Any other AccessResultState subtype is ignored.
                when (state) {
                    is AccessNavigationResult -> {
                        activity.startActivity(state.createIntent(activity))
                        activity.overridePendingTransition(
                            R.anim.slide_in_from_right_to_left,
                            R.anim.slide_out_from_right_to_left,
                        )
                        // When clearTask is set, this activity and the activities below it in the
                        // task with the same affinity are finished after the new screen starts.
                        if (state.clearTask) activity.finishAffinity()
                    }
                    is AccessResultDialog -> {
                        // The dialog class is created reflectively through its no-argument
                        // constructor. Every class used here therefore needs one and must be a
                        // BottomSheetDialogFragment, or the call throws.
                        val dialog = state.dialogClass.getConstructor().newInstance() as BottomSheetDialogFragment
                        // Null arguments leave the new fragment's arguments unset.
                        if (state.arguments != null) dialog.arguments = state.arguments
                        dialog.show(activity.supportFragmentManager, "TERMS")
                    }
                }
            }
            2 -> (target as FilterActivity).applyFilter(v as StoreFilter)
            3 -> {
                val activity = target as ItemViewActivity
                // A null value is ignored. False shows an error toast first, and either true or
                // false then leaves the screen.
                val success = v as Boolean?
                if (success != null) {
                    if (!success) {
                        Toast
                            .makeText(
                                activity,
                                activity.getString(R.string.item_view_error_on_load_store),
                                Toast.LENGTH_SHORT,
                            ).show()
                    }
                    if (!activity.isFinishing) {
                        // As the task root, the activity navigates home instead of finishing. The
                        // isFinishing check stops a later emission from repeating this.
                        if (activity.isTaskRoot) WebViewNavigator.navigateHome(activity) else activity.finish()
                    }
                }
            }
            4 -> {
                val fragment = target as DiscoverFragment
                val activity = fragment.requireActivity()
                // The emitted value is ignored; every emission triggers the update with the host
                // activity.
                StringUtils2.update(activity)
            }
            5 -> {
                val fragment = target as BoxListFragment
                val hidden = v as Boolean?
                if (hidden != fragment.lastHidden) {
                    val location =
                        fragment.requireView().findViewById<View>(R.id.locationLayout) as RelativeLayout?
                    val anim =
                        ObjectAnimator
                            .ofFloat(
                                location,
                                "translationY",
                                if (hidden!!) -fragment.offset else fragment.offset,
                            ).apply {
                                // Auto-cancel stops any running animator on the same target and
                                // property when this one starts, so quick toggles don't overlap.
                                setAutoCancel(true)
                                duration = 500
                            }
                    anim.start()
                    // Hiding also makes the item list transparent and removes it at once. Showing
                    // does not restore either here.
                    if (hidden) {
                        val items = fragment.requireView().findViewById<View>(R.id.itemList) as RecyclerView
                        items.alpha = 0f
                        items.visibility = View.GONE
                    }
                    // Recorded last, so the next emission is compared against the state just
                    // animated to.
                    fragment.lastHidden = hidden
                }
            }
            // The title is set straight from the value, and null clears it. binding must exist, or
            // !! throws.
            6 -> (target as FavoritesFragment).binding!!.titleText.text = v as String?
            else -> {
                val fragment = target as OrdersListFragment
                // A null list throws. Otherwise the adapter's items are replaced wholesale and the
                // whole list is redrawn.
                val activeOrders = v!! as ArrayList<*>
                val adapter = fragment.adapter!!
                adapter.items = activeOrders
                adapter.notifyDataSetChanged()
                fragment.viewModel.onListUpdated()
                fragment.swipeLayout.isRefreshing = false
                val view = fragment.view
                // View work is skipped when the fragment has no view, but the adapter update above
                // still runs.
                if (view != null) {
                    // The error view serves as the empty state: it is shown only for an empty
                    // list, while its texts are always set to the no-active-orders messages.
                    val empty = activeOrders.isEmpty()
                    view.findViewById<LinearLayout>(R.id.error_view)?.visibility = if (empty) View.VISIBLE else View.GONE
                    view
                        .findViewById<TextView>(R.id.error_title)
                        ?.setText(R.string.orders_list_error_no_active_orders_title)
                    view
                        .findViewById<TextView>(R.id.error_description)
                        ?.setText(R.string.orders_list_error_no_active_orders_description)
                }
            }
        }
    }
}
