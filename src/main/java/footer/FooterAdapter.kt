/*
 * Adapter with zero or one row for the end of a paged list. showLoading inserts a progress row at
 * position 0 and clear removes it. Each notifies the list only when the state changes, so repeated
 * calls do nothing.
 */
package footer

import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView

/** The footer of a paged list: a progress row while the next page loads. */
class FooterAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var loading = false

    fun showLoading() {
        if (!loading) {
            loading = true
            notifyItemInserted(0)
        }
    }

    fun clear() {
        if (loading) {
            loading = false
            notifyItemRemoved(0)
        }
    }

    /**
     * The count follows the loading flag, matching the insert and remove notifications.
     */
    override fun getItemCount(): Int = if (loading) 1 else 0

    /**
     * Each row is a bare ProgressBar, so onBindViewHolder has nothing to set.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(ProgressBar(parent.context)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    }
}
