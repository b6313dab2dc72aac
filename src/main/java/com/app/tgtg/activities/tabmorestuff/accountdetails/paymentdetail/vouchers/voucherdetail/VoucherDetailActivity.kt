package com.app.tgtg.activities.tabmorestuff.accountdetails.paymentdetail.vouchers.voucherdetail

import android.os.Bundle
import app.voucherdetail.ActivityActionListener
import app.voucherdetail.RegionFilterPopupListener
import app.voucherdetail.TermsLinkClickListener
import app.voucherdetail.VoucherDetailsCoroutine
import java.util.Locale
import android.view.View
import android.widget.TextView
import app.activity.BaseActivity
import app.network.api.ApiClient
import com.app.tgtg.R
import com.app.tgtg.model.remote.voucher.FilteredStore
import com.app.tgtg.model.remote.voucher.request.VoucherDetailRequest
import com.app.tgtg.model.remote.voucher.response.VoucherDetails
import kotlinx.coroutines.launch
import session.UserSession
import utils.StringUtils2

/**
 * Details of one voucher, opened with its id ("voucher_id"); "show_toolbar" shows the back button
 * and title.
 */
class VoucherDetailActivity : BaseActivity() {

    var voucherDetails: VoucherDetails? = null

    /** The stores the voucher is limited to or excluded from, when it has a store filter. */
    var storeFilters: Array<FilteredStore>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.voucher_detail_view)
        val showToolbar = intent.getBooleanExtra("show_toolbar", true)
        findViewById<View>(R.id.toolbar).visibility = if (showToolbar) View.VISIBLE else View.GONE
        findViewById<View>(R.id.backButton).setOnClickListener { onBackPressed() }
        // Shown when the voucher was just added, or when the opener asks for it.
        val showButton = intent.getBooleanExtra("show_button", false) || intent.getBooleanExtra("voucherAdded", false)
        findViewById<View>(R.id.btnUseVoucher).visibility = if (showButton) View.VISIBLE else View.GONE
        findViewById<View>(R.id.btnUseVoucher).setOnClickListener(ActivityActionListener(this))
        findViewById<View>(R.id.tvVoucherStores).setOnClickListener(RegionFilterPopupListener(this))
        findViewById<View>(R.id.tvVoucherTerms).setOnClickListener(TermsLinkClickListener(this))
        val voucherId = intent.getParcelableExtra<VoucherDetails>("voucherDetails")?.id ?: intent.getStringExtra("voucher_id") ?: return
        launch { VoucherDetailsCoroutine(this@VoucherDetailActivity, voucherId).run() }
    }

    /** Shows the voucher: the country it is for and which stores take it (a tap shows the region popup). */
    fun showVoucherDetails(details: VoucherDetails) {
        voucherDetails = details
        findViewById<TextView>(R.id.tvVoucherCountry).text = Locale("", details.countryId).displayCountry
        findViewById<TextView>(R.id.tvVoucherStores).setText(details.filterType.filterString)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        overridePendingTransition(R.anim.slide_in_from_left_to_right, R.anim.slide_out_from_left_to_right)
    }
}
