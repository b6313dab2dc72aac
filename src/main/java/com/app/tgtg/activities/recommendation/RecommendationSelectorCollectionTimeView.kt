package com.app.tgtg.activities.recommendation

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * One collection time the user can choose on the recommendation screen; its tag in the layout
 * is the time range it stands for, as the user's item preferences name it.
 */
class RecommendationSelectorCollectionTimeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {

    val timeRange: String
        get() = tag as String
}
