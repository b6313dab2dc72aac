package orders

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.app.tgtg.R

/** The user's active orders, with pull to refresh and an empty state. */
class OrdersListFragment : Fragment() {

    var adapter: OrdersAdapter? = null
    val viewModel: OrdersListViewModel by lazy { ViewModelProvider(this).get(OrdersListViewModel::class.java) }
    lateinit var swipeLayout: SwipeRefreshLayout

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_orders_list, container, false)
        swipeLayout = view.findViewById(R.id.swipeRefreshLayout)
        val list = view.findViewById<RecyclerView>(R.id.rvView)
        list.layoutManager = LinearLayoutManager(requireContext())
        adapter = OrdersAdapter().also { list.adapter = it }
        return view
    }

    /** One row per order, showing the order's text. */
    class OrdersAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        var items: List<*> = emptyList<Any>()

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(TextView(parent.context)) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            (holder.itemView as TextView).text = items[position].toString()
        }

        override fun getItemCount(): Int = items.size
    }

    /** Counts the list updates the screen has shown. */
    class OrdersListViewModel : ViewModel() {
        val listUpdates = MutableLiveData(0)

        fun onListUpdated() {
            listUpdates.value = (listUpdates.value ?: 0) + 1
        }
    }
}
