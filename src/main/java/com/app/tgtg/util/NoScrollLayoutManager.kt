package com.app.tgtg.util

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

/** A vertical list layout that does not scroll by itself, for lists inside a scroll view. */
class NoScrollLayoutManager(context: Context) : LinearLayoutManager(context) {
    override fun canScrollVertically(): Boolean = false
}
