package recommendation

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/** One food category the user can pick on the recommendation screen; a click selects it there. */
class RecommendationSelectorCategoryView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs)
