/*
 * A LinearLayout that caps its measured height at maxHeight. inflateWithMaxHeight inflates a
 * layout into it and sets the cap, and a cap of 0 means no limit. findCachedView remembers
 * findViewById hits by id.
 */
package app.ui

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import androidx.annotation.IdRes
import kotlin.math.min

class  MaxHeightLayout(context: Context) : LinearLayout(context) {
    private val viewCache = mutableMapOf<Int, View>()
    private var maxHeight: Int = 0

    fun inflateWithMaxHeight(maxHeight: Int, layoutId: Int) {
        inflate(context, layoutId, this)

        this.maxHeight = maxHeight
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var heightSpec = heightMeasureSpec
        if (maxHeight > 0) {
            val height = MeasureSpec.getSize(heightMeasureSpec)

            // With maxHeight 500: AT_MOST 800 becomes AT_MOST 500, UNSPECIFIED becomes AT_MOST
            // 500, EXACTLY 800 becomes EXACTLY 500, and EXACTLY 300 stays 300.
            heightSpec = when (MeasureSpec.getMode(heightMeasureSpec)) {
                MeasureSpec.AT_MOST -> {
                    MeasureSpec.makeMeasureSpec(min(height, maxHeight), MeasureSpec.AT_MOST)
                }
                MeasureSpec.UNSPECIFIED -> {
                    MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST)
                }
                MeasureSpec.EXACTLY -> {
                    MeasureSpec.makeMeasureSpec(min(height, maxHeight), MeasureSpec.EXACTLY)
                }
                // How the hell would this ever be reached?
                else -> {
                    // MeasureSpec defines only these three modes; the else exists because the when
                    // switches over an Int.
                    heightMeasureSpec
                }
            }
        }

        super.onMeasure(widthMeasureSpec, heightSpec)
    }

    /**
     * Misses are not stored, so a view added later is still found. Hits stay cached even if that
     * view is later removed.
     */
    fun findCachedView(@IdRes id: Int): View? {
        var view = viewCache[id]

        if (view == null) {
            view = findViewById(id)

            if (view != null) {
                viewCache[id] = view
            }
        }

        return view
    }
}
