package com.app.tgtg.activities.orderview

import android.animation.ValueAnimator
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.widget.LinearLayout
import android.widget.Toast
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.activity.BaseActivity
import app.di.SingletonComponent
import com.app.tgtg.MainApplication
import app.callbacks.LiveDataObserver
import app.callbacks2.DispatchRunnable
import app.orderitems.ExpandableCardFragment
import app.orderitems.OrderBottomSheetView
import app.orderitems.OrderHeaderItem
import app.orderitems.OrderQuantityItem
import app.orderitems.OrderTooltipItem
import app.orderview.BigOrderIdFillLambda
import app.orderview.BottomSheetLayoutListener
import app.orderview.ConfirmCollectLambda
import app.orderview.DimViewLayoutListener
import app.orderview.HideOrderInfoLambda
import app.orderview.OrderAdapter
import app.ui.ConfirmPopupBuilder
import app.orderview.OrderViewModel
import app.ui.LoadingPopup
import com.app.tgtg.R
import com.app.tgtg.model.remote.order.OrderState
import com.google.android.material.bottomsheet.BottomSheetBehavior
import repository.UserRepository
import util.setOnClick
import java.util.Calendar
import java.util.Date

/**
 * One order: its details in a list, and a bottom sheet with the collect button, the redeemer and
 * help. Started with the order's id in the extra "ORDERID".
 */
class OrderActivity : BaseActivity() {

    /** Set by the activity component before onCreate; otherwise the app's singleton one. */
    lateinit var userRepository: UserRepository

    lateinit var viewModel: OrderViewModel

    lateinit var behavior: BottomSheetBehavior<View>

    /** The parts of the list: header, summary sheet and the cards of the order's state. */
    @JvmField
    val adapter = OrderAdapter()

    val header by lazy { OrderHeaderItem(this) }

    val bottomSheet by lazy { OrderBottomSheetView(this) }

    @JvmField
    val expandableItem = lazy { ExpandableCardFragment(this) }

    @JvmField
    val quantityItem = lazy { OrderQuantityItem(this) }

    @JvmField
    val tooltipItem = lazy { OrderTooltipItem(this) }

    /** The help and cancel texts of the sheet. */
    val orderHelpView: View
        get() = findViewById(R.id.orderHelpView)

    @get:JvmName("loadingPopupLazy")
    private val loadingPopup by lazy { LoadingPopup(this) }

    /** True while collection is 75 minutes or more away. */
    @JvmField
    var collectionFarAway = false

    /** True once the redemption window has opened. */
    @JvmField
    var canRedeem = false

    @JvmField
    var collectMode = false

    @JvmField
    var collectionReady = false

    @JvmField
    var needHelpVisible = true

    @JvmField
    var animationDone = false

    @JvmField
    var bottomPadding = 0

    @JvmField
    var collectionTimer: CountDownTimer? = null

    @JvmField
    var redeemTimer: CountDownTimer? = null

    /** The state of the order last shown; null before the first. */
    @JvmField
    var lastState: OrderState? = null

    @JvmField
    var stateName = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.order_view)
        behavior = BottomSheetBehavior.from(findViewById(R.id.orderSheet))
        if (!::userRepository.isInitialized) {
            userRepository = ((application as MainApplication).generatedComponent() as SingletonComponent).userRepositoryProvider.get()
        }
        viewModel = ViewModelProvider(this, OrderViewModel.OrderViewModelFactory(userRepository))
            .get(OrderViewModel::class.java)
        viewModel.orderLiveData.observe(this, LiveDataObserver(this, 4))
        viewModel.errors.observe(this, Observer { event ->
            if (!event.hasBeenHandled) {
                event.hasBeenHandled = true
                val message = when (event.content.message) {
                    "CANCEL_FAILED_ALREADY_CANCELLED" -> R.string.cancel_order_error_already_cancelled
                    "CANCEL_FAILED_DEADLINE_EXCEEDED" -> R.string.cancel_order_error_deadline_exceeded
                    else -> R.string.generic_err_undefined_error
                }
                Toast.makeText(this, message, Toast.LENGTH_LONG).show()
            }
        })
        // With matches nearby, a row opens the list of them around the order's store.
        val upsellRow = findViewById<View>(R.id.upsellRow)
        viewModel.upsellEnabled.observe(this) { upsellRow.visibility = if (it == true) View.VISIBLE else View.GONE }
        upsellRow.setOnClickListener {
            startActivity(Intent(this, UpsellStoresActivity::class.java)
                .putExtra("location", viewModel.orderLiveData.value?.pickupLocation?.latLngInfo))
        }
        // A tap on the dim behind the order's info hides the info.
        findViewById<View>(R.id.dimView).setOnClick(HideOrderInfoLambda(this))
        // Cancelling asks first; the answer cancels the order on the server.
        bottomSheet.findViewById<View>(R.id.btnCancel).setOnClickListener {
            ConfirmPopupBuilder(this).setTitle(R.string.order_cancel).setMessage(R.string.order_cancel_question)
                .setPositiveText(R.string.order_cancel_confirm).setNegativeText(R.string.order_cancel_keep)
                .setPositiveAction(ConfirmCollectLambda(this)).show()
        }
        val orderId = intent.getStringExtra("ORDERID")
        if (orderId == null) {
            finish()
            return
        }
        getLoadingPopup().showAnchored(findViewById(R.id.rvOrder))
        viewModel.fetchOrder(orderId)
    }

    override fun onDestroy() {
        collectionTimer?.cancel()
        redeemTimer?.cancel()
        super.onDestroy()
    }

    fun getLoadingPopup(): LoadingPopup = loadingPopup

    /** The sheet's behaviour, under the name the order view's layout listeners use. */
    val bottomsheetBehavior: BottomSheetBehavior<View>
        get() = behavior

    /** Height of the order info view, kept once it has been laid out. */
    @JvmField
    var orderInfoHeight = 0

    /** Moves the sheet's peek height from [from] to [to] px over 250 ms. */
    fun animatePeekHeight(from: Int, to: Int) {
        val animator = ValueAnimator.ofInt(from, to).setDuration(250L)
        animator.addUpdateListener { behavior.peekHeight = it.animatedValue as Int }
        animator.start()
    }

    /** Shows the order's info (its id, large) above the sheet; the dim behind it fades in once laid out. */
    fun handleOrderInfoClick() {
        val info = findViewById<View>(R.id.orderInfoView)
        BigOrderIdFillLambda(viewModel.orderLiveData.value?.orderId ?: "", this)(info)
        info.alpha = 1f
        info.visibility = View.VISIBLE
        info.viewTreeObserver.addOnGlobalLayoutListener(DimViewLayoutListener(info, this))
    }

    /** After a collect, the sheet shows that it is confirmed; its animation starts once the section is laid out. */
    fun showCollectionConfirmed() {
        val sheet = findViewById<LinearLayout>(R.id.orderSheet)
        if (sheet.findViewById<View>(R.id.collectionConfirmedLayout) != null) return
        layoutInflater.inflate(R.layout.order_collection_confirmed, sheet, true)
        sheet.viewTreeObserver.addOnGlobalLayoutListener(BottomSheetLayoutListener(sheet, this, sheet))
    }

    fun <T : View> findView(id: Int): T = findViewById(id)

    fun <T : View> findCachedViewById(id: Int): T = findViewById(id)

    /** Today at [hour]:[minute]:[second] on the device's clock; hour 24 is the coming midnight. */
    fun buildDate(hour: Int, minute: Int, second: Int): Date = Calendar.getInstance().apply {
        set(Calendar.HOUR_OF_DAY, hour)
        set(Calendar.MINUTE, minute)
        set(Calendar.SECOND, second)
        set(Calendar.MILLISECOND, 0)
    }.time

    /** Lays the list out again, with room at its bottom for the sheet. */
    fun refreshLayout() {
        DispatchRunnable(this, 4).run()
    }

    /**
     * The collect sheet of an active order rests collapsed; its cancel and help texts are hidden
     * once the order can be collected.
     */
    fun updateSheet(state: String, collectMode: Boolean) {
        if (state != OrderState.ACTIVE.name) return
        orderHelpView.visibility = if (collectMode) View.GONE else View.VISIBLE
        behavior.state = BottomSheetBehavior.STATE_COLLAPSED
    }

    /** Fetches the order again from the server. */
    fun reloadOrder() {
        viewModel.refreshOrder()
    }

    companion object {
        const val DEFAULT_VALUE = 0

        /** Opens the redeemer in the expanded sheet; its callers run it once the order can be collected. */
        @JvmStatic
        fun showRedeemer(activity: OrderActivity) {
            activity.findViewById<View>(R.id.orderRedeemer).apply { alpha = 1f; visibility = View.VISIBLE }
            activity.behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }
}
