package app.checkout.callbacks

import android.graphics.Rect
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import app.ui.PaymentOptionIconView
import com.app.tgtg.activities.checkout.fragments.EmbeddedCheckoutFragment

/**
 * Global layout listener that rebuilds the card icon row from [icons], each icon
 * weighted equally, when the row's first or last icon is not visible.
 *
 * @property view The view whose tree observer this listener registers on.
 * @property fragment The fragment holding the card icon row.
 * @property icons Resource ids of the icons to show.
 */
class CardIconsLayoutListener(
  val view: View,
  val fragment: EmbeddedCheckoutFragment,
  val icons: HashSet<Int>
) : ViewTreeObserver.OnGlobalLayoutListener {

  /** Unregisters itself and rebuilds the icon row when it does not fit. */
  override fun onGlobalLayout() {
    // Removing itself first makes this run once; the views added below cause another layout pass,
    // which would otherwise call it again.
    view.viewTreeObserver.removeOnGlobalLayoutListener(this)
    val metrics = DisplayMetrics()
    fragment.requireActivity().windowManager.defaultDisplay.getMetrics(metrics)

    val firstIcon = Rect()
    val lastIcon = Rect()
    val first = fragment.binding!!.llPaymentMethods.getChildAt(0)
    val last = fragment.binding!!.llPaymentMethods.getChildAt(fragment.binding!!.llPaymentMethods.childCount - 1)
    // getLocalVisibleRect returns false when a view is fully clipped, so a hidden first or last
    // icon means the row does not fit.
    if (!first.getLocalVisibleRect(firstIcon) || !last.getLocalVisibleRect(lastIcon)) {
      fragment.binding!!.llPaymentMethods.removeAllViews()
      // HashSet has no fixed iteration order, so the rebuilt icons may appear in a different
      // order.
      icons.forEach {
        val iconView = PaymentOptionIconView(fragment.requireContext(), it)
        iconView.layoutParams = LinearLayout.LayoutParams(
          ViewGroup.LayoutParams.WRAP_CONTENT,
          ViewGroup.LayoutParams.WRAP_CONTENT
        ).apply {
          // With wrap_content width, equal weights share the row's spare width evenly.
          weight = 1f
        }
        fragment.binding!!.llPaymentMethods.addView(iconView)
      }
    }
  }
}
