package app.discover

import com.app.tgtg.activities.main.MainActivity
import io.reactivex.functions.Consumer as ActionConsumer
import app.activity.BaseActivity.Point as Point2
import android.view.ViewGroup
import androidx.core.view.isVisible

/**
 * Applies the received top and bottom insets to the discover list.
 */
class LayoutUpdateConsumer(
    private val discoverFragment: DiscoverFragment,
    private val toolbarHeight: Int,
    private val mainActivity: MainActivity
) : ActionConsumer<Any> {

    override fun accept(data: Any) {
        // point.x feeds the top margins and top padding, and point.y the bottom padding.
        val point = data as Point2

        // Does nothing once the binding is gone.
        discoverFragment.binding?.run {
            if (panicMessageView.root.isVisible) {
                (panicMessageView.root.layoutParams as ViewGroup.MarginLayoutParams).topMargin = point.x
            }

            if (verifyEmail.root.isVisible) {
                (verifyEmail.root.layoutParams as ViewGroup.MarginLayoutParams).topMargin = point.x
            }

            // Both offsets are kept on the fragment, and AnimationUpdateHandler reads
            // bottomOffset as the bottom padding. For example, an inset of 24 plus a toolbar of
            // 56 gives a top padding of 80.
            discoverFragment.topOffset = point.x + toolbarHeight
            discoverFragment.bottomOffset = point.y + mainActivity.bottomNav.calculateBottomInset(false)
            bucketListRecyclerView.setPadding(
                bucketListRecyclerView.paddingLeft,
                discoverFragment.topOffset,
                bucketListRecyclerView.paddingRight,
                discoverFragment.bottomOffset
            )
            bucketListRecyclerView.scrollToPosition(0)
        }
    }
}
