package com.app.tgtg.activities.main.fragments.favorites

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.itemlist.FavoritesFragment

class FavoritesLayoutManager(
    private val fragment: FavoritesFragment,
    context: Context,
) : LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false) {

    /**
     * This runs after every layout pass. Visible items are tracked only once: on the first pass
     * where the last visible position is not negative and last - first + 1 is positive. Clearing isFirstLoad skips all
     * later passes.
     */
    override fun onLayoutCompleted(state: RecyclerView.State) {
        super.onLayoutCompleted(state)
        if (!fragment.isFirstLoad) {
            return
        }
        val lastVisible = findLastVisibleItemPosition()
        val firstVisible = findFirstVisibleItemPosition()
        if (lastVisible < 0 || (lastVisible - firstVisible + 1) <= 0)
            return

        fragment.isFirstLoad = false
        fragment.trackVisibleItems()

    }

    override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams {
        return RecyclerView.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }
}
