/*
 * Lists orders in a RecyclerView. onCreateView sets up the adapter, gives the view model its
 * UserRepository from the app's singleton component, and observes orders and failures. Both
 * onResume and pull to refresh call load, whose outcome reaches the screen through the orders or
 * failed live data. All observers are tied to viewLifecycleOwner, so they stop with the view while
 * the view model keeps its values.
 */
package orders

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.di.SingletonComponent
import app.observers.ObserverDispatcher
import app.orderview.RepositoryResult
import com.app.tgtg.MainApplication
import com.app.tgtg.R
import com.app.tgtg.activities.orderview.OrderActivity
import com.app.tgtg.model.remote.Order
import kotlinx.coroutines.launch
import repository.UserRepository
import utils.TimeUtils

/**
 * The user's active orders (or the past ones, with the argument "inactive"), with pull to refresh
 * and an empty state; a tapped order opens the order screen.
 */
class OrdersListFragment : Fragment() {

    var adapter: OrdersAdapter? = null
    val viewModel: OrdersListViewModel by lazy { ViewModelProvider(this).get(OrdersListViewModel::class.java) }
    lateinit var swipeLayout: SwipeRefreshLayout

    /**
     * This is false when the fragment has no arguments or no such key.
     */
    private val inactive: Boolean
        get() = arguments?.getBoolean("inactive") == true

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_orders_list, container, false)
        swipeLayout = view.findViewById(R.id.swipeRefreshLayout)
        val list = view.findViewById<RecyclerView>(R.id.rvView)
        list.layoutManager = LinearLayoutManager(requireContext())
        // Request code 333 identifies the order screen's result when it comes back.
        adapter = OrdersAdapter { order ->
            startActivityForResult(Intent(requireContext(), OrderActivity::class.java).putExtra("ORDERID", order.orderId), 333)
        }.also { list.adapter = it }
        // load returns without a call while repository is null, so this must run before the first
        // load, which onResume triggers after the view is created.
        viewModel.repository = ((requireActivity().application as MainApplication).generatedComponent() as SingletonComponent)
            .userRepositoryProvider.get()
        viewModel.orders.observe(viewLifecycleOwner, ObserverDispatcher(this, 7))
        // For past orders, every list update rewrites the empty-state title and description,
        // whether or not the list is empty.
        if (inactive) viewModel.orders.observe(viewLifecycleOwner) {
            view.findViewById<TextView>(R.id.error_title).setText(R.string.orders_list_error_no_past_orders_title)
            view.findViewById<TextView>(R.id.error_description).setText(R.string.orders_list_error_no_past_orders_description)
        }
        viewModel.failed.observe(viewLifecycleOwner) {
            // On failure the spinner stops and a long toast shows, while orders keeps its last
            // list.
            swipeLayout.isRefreshing = false
            Toast.makeText(requireContext(), R.string.generic_err_undefined_error, Toast.LENGTH_LONG).show()
        }
        swipeLayout.setOnRefreshListener { viewModel.load(inactive) }
        return view
    }

    override fun onResume() {
        super.onResume()
        // Again on each return, e.g. from an order that was collected or cancelled meanwhile.
        viewModel.load(inactive)
    }

    /** One row per order: store, item and pickup time. */
    class OrdersAdapter(private val onClick: (Order) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        /**
         * The list is untyped, and each row is cast to Order when bound, so only orders may be put
         * in.
         */
        var items: List<*> = emptyList<Any>()

        /**
         * Each row is a bare TextView with no layout parameters or styling of its own.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(TextView(parent.context)) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val order = items[position] as Order
            // pickupInterval may be null, and formatTime then receives null.
            val start = TimeUtils.formatTime(holder.itemView.context, order.pickupInterval?.intervalStart)
            (holder.itemView as TextView).text = "${order.storeNameAndBranch}\n${order.itemName} · ${order.quantity} · $start"
            holder.itemView.setOnClickListener { onClick(order) }
        }

        override fun getItemCount(): Int = items.size
    }

    /** The orders shown, and a count of the list updates the screen has shown. */
    class OrdersListViewModel : ViewModel() {
        var repository: UserRepository? = null
        val orders = MutableLiveData<ArrayList<Order>>()
        val failed = MutableLiveData<Throwable>()
        val listUpdates = MutableLiveData(0)

        /**
         * Each call launches its own coroutine, so overlapping calls, such as a refresh during
         * resume, both post a result and whichever finishes last sets the value.
         */
        fun load(inactive: Boolean) {
            viewModelScope.launch {
                // With no repository the call ends quietly and neither orders nor failed changes.
                val result = repository?.listOrders(inactive) ?: return@launch
                // A successful result with null data gives an empty list, not a failure. The list
                // is copied, so later changes to the result's list do not reach the screen.
                if (result.status == RepositoryResult.Status.SUCCESS) orders.value = ArrayList(result.data.orEmpty())
                else failed.value = result.error
            }
        }

        fun onListUpdated() {
            // The count starts at 0 and rises by one per call, with null treated as 0.
            listUpdates.value = (listUpdates.value ?: 0) + 1
        }
    }
}
