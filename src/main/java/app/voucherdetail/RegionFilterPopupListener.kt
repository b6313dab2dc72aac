/*
 * Builds and shows a centred popup describing where a voucher can be used. It reads the details
 * and store filters that the loading coroutines stored on the activity. The popup is sized from
 * the screen, then filled with the country text and, for filtered vouchers, one text row per
 * store.
 */
package app.voucherdetail

import android.graphics.Point
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.app.tgtg.R
import com.app.tgtg.activities.tabmorestuff.accountdetails.paymentdetail.vouchers.voucherdetail.VoucherDetailActivity
import com.app.tgtg.model.remote.voucher.FilterType
import popup.PopupDismissListener
import utils.StringUtils2
import java.util.Locale
import app.ui.MaxHeightLayout

class RegionFilterPopupListener(private val activity: VoucherDetailActivity) : Function1<View, Unit> {
    override fun invoke(view: View) {
        // No popup appears until the activity holds voucher details.
        val details = activity.voucherDetails ?: return
        val hasFilters = details.filterType != FilterType.NONE
        // A Locale with an empty language and the voucher's country code yields that country's
        // name in the device's language.
        val countryName = Locale("", details.countryId).displayCountry
        val filterTypeString = details.filterType.filterString
        // storeFilters can still be null if the filter request has not finished or failed; the
        // title then shows with an empty list.
        val filteredStores = activity.storeFilters ?: emptyArray()

        val contentView = MaxHeightLayout(activity)
        val screenSize = Point()
        activity.windowManager.defaultDisplay.getSize(screenSize)
        // Width is the screen minus a 32dp margin, capped at 400dp. For example, if dpToPx(32) is
        // 96 and dpToPx(400) is 1200, a 1080px screen gives 984, which stays under the cap.
        var width = screenSize.x - StringUtils2.dpToPx(32)
        val height = screenSize.y - StringUtils2.dpToPx(32)
        if (width > StringUtils2.dpToPx(400)) {
            width = StringUtils2.dpToPx(400)
        }

        // Height is only an upper bound, so a long store list cannot push the popup past the
        // screen minus the margin.
        contentView.inflateWithMaxHeight(height, R.layout.voucher_detail_popup)

        // The final true makes the popup focusable.
        val popup = PopupWindow(contentView, width, -2, true)
        contentView.findViewById<ImageView>(R.id.ivClose)
            .setOnClickListener(PopupDismissListener(popup, 2))

        contentView.findViewById<TextView>(R.id.tvTerms).text = activity.resources.getString(
            R.string.voucher_details_region_filtered,
            countryName
        )

        if (hasFilters) {
            contentView.findViewById<TextView>(R.id.tvStoreListTitle).setText(filterTypeString)
            for (store in filteredStores) {
                val container = contentView.findViewById<LinearLayout>(R.id.llStoreList)
                val name = store.name
                val storeView = TextView(activity)
                storeView.text = name
                storeView.typeface = ResourcesCompat.getFont(activity, R.font.open_sans_regular)
                storeView.setTextColor(ContextCompat.getColor(activity, android.R.color.black))
                container.addView(storeView)
            }
        } else {
            // Unfiltered vouchers hide both the list title and the list.
            contentView.findViewById<TextView>(R.id.tvStoreListTitle).visibility = View.GONE
            contentView.findViewById<LinearLayout>(R.id.llStoreList).visibility = View.GONE
        }

        val root = activity.findViewById<ConstraintLayout>(R.id.rootView)
        popup.showAtLocation(root, 17, 0, 0)
        StringUtils2.trackPopup(popup)
    }
}
