/*
 * Shows the user's orders in a dialog fragment: two buttons swap the child order list between
 * active and past mode, past first. Inside a MoreStuffFragment parent, it observes that first
 * list's orders and failure and posts a dispatch of kind 3 to the parent on each answer.
 */
package app.discover

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import app.callbacks2.DispatchRunnable
import com.app.tgtg.R
import orders.OrdersListFragment

/**
 * The receipts entry of the More tab: the user's past orders, and a button for the active ones.
 * The More tab's loader goes once the first list has answered.
 */
class ItemsButtonsFragment : DialogFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.order_list_view, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<View>(R.id.btnActiveOrders).setOnClickListener { show(false) }
        view.findViewById<View>(R.id.btnPastOrders).setOnClickListener { show(true) }
        // commitNow runs the transaction at once, so the list is already in ordersContainer when
        // it is looked up below.
        show(true)
        // Outside a MoreStuffFragment parent the method ends here and no observers are attached.
        val more = parentFragmentManager.findFragmentById(R.id.content_frame) as? MoreStuffFragment ?: return
        val list = childFragmentManager.findFragmentById(R.id.ordersContainer) as OrdersListFragment
        // Only the list present now is observed; lists swapped in later by the buttons are not
        // looked up again. Each emission posts another dispatch, queued on the view's thread.
        list.viewModel.orders.observe(viewLifecycleOwner) { view.post(DispatchRunnable(more, 3)) }
        list.viewModel.failed.observe(viewLifecycleOwner) { view.post(DispatchRunnable(more, 3)) }
    }

    private fun show(inactive: Boolean) {
        val list = OrdersListFragment().apply { arguments = bundleOf("inactive" to inactive) }
        // replace drops the previous list, so each tap builds a fresh one whose inactive argument
        // carries the mode.
        childFragmentManager.beginTransaction().replace(R.id.ordersContainer, list).commitNow()
    }

    companion object {
        fun newInstance() = ItemsButtonsFragment()
    }
}
