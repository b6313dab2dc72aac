package itemview

import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewTreeObserver
import android.view.animation.TranslateAnimation
import app.databinding.ItemViewBinding
import com.app.tgtg.activities.itemview.ItemViewActivity
import utils.AnimationEndListener

/**
 * Slides the item screen's bottom bar in from below once its height is known: on the first layout
 * pass, after which the listener removes itself.
 */
class BottomNavLayoutListener(
    val view: View,
    val binding: ItemViewBinding,
    val activity: ItemViewActivity
) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        view.viewTreeObserver.removeOnGlobalLayoutListener(this)

        // The bar starts 1.5 times its own height below its place and slides up over 500 ms.
        val slideUp = TranslateAnimation(0f, 0f, (binding.bottomNav.height * 1.5).toFloat(), 0f)
        slideUp.duration = 500
        slideUp.setAnimationListener(AnimationEndListener({
            binding.bottomNavLayout.visibility = View.VISIBLE
        }, {
            binding.bottomNavShadow.visibility = View.VISIBLE
        }))

        // The slide starts 500 ms after layout, unless the screen is closing by then.
        Handler(Looper.getMainLooper()).postDelayed({
            if (!activity.isFinishing) {
                binding.bottomNav.startAnimation(slideUp)
            }
        }, 500)
    }
}
