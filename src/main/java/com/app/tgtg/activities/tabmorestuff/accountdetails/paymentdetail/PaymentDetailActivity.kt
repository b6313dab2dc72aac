/*
 * Shows the user's saved payment cards, split into active and expired lists, next to their active
 * vouchers. onCreate binds the layout by hand, sets up three RecyclerView adapters and registers
 * observers on PaymentDetailViewModel's LiveData. onResume then, when online, launches the
 * payment-methods fetch in the view model's scope and fetches vouchers again. Any list posted to
 * the view model's paymentMethods reaches paymentMethodsObserver, which fills both card lists and
 * the accepted-type icon row. Vouchers come straight from VoucherService in a coroutine and are
 * filtered to ACTIVE before display.
 */
package com.app.tgtg.activities.tabmorestuff.accountdetails.paymentdetail

import adapters.ItemListAdapter
import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.ViewModelLazy
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import listener.ClickWrapper
import clicks.ItemClickWrapper
import com.app.tgtg.R
import com.app.tgtg.customview.TGTGLoadingView
import com.app.tgtg.model.remote.payment.PaymentMethods
import com.app.tgtg.model.remote.payment.request.PaymentMethodsRequest
import com.app.tgtg.model.remote.voucher.Voucher
import com.app.tgtg.model.remote.voucher.VoucherState
import com.app.tgtg.util.NoScrollLayoutManager
import androidx.appcompat.content.res.AppCompatResources as DrawableResources
import databinding.PaymentDetailBinding
import databinding.ToolbarBinding
import extensions.hideKeyboard
import extensions.isOnline
import extensions.setStatusBarColour
import extensions.showError
import java.util.LinkedList
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.payment.ui.InjectableActivity
import app.payment.ui.PaymentCardActionHandler
import app.payment.ui.getPaymentMethodsCoroutine
import com.app.tgtg.model.remote.payment.CardStatus
import app.payment.ui.PaymentMethodsAdapter
import com.app.tgtg.activities.tabmorestuff.accountdetails.paymentdetail.vouchers.addvoucher.AddVoucherActivity
import app.payment.ui.VoucherClickAction
import requests.PaymentRequests
import androidx.viewbinding.ViewBindings
import vouchers.VoucherItem
import vouchers.VoucherService

/**
 * Depends on onCreate running before onResume, since onResume reads binding and the observers
 * write to the adapters that onCreate creates.
 */
class PaymentDetailActivity : InjectableActivity() {
    lateinit var binding: PaymentDetailBinding
    val viewModel by ViewModelLazy(PaymentDetailViewModel::class, { viewModelStore }, { defaultViewModelProviderFactory })
    /**
     * Holds the non-expired saved cards shown in rvPaymentMethods; it stays null until onCreate
     * sets it, which is why the observers use safe calls.
     */
    var activeVouchersAdapter: ItemListAdapter<PaymentMethodsAdapter>? = null
    var expiredMethodsAdapter: ItemListAdapter<PaymentMethodsAdapter>? = null
    /**
     * Exists as soon as the activity is constructed, so onCreate can attach it directly;
     * showActiveVouchers refills it on every voucher fetch.
     */
    private val voucherAdapter = ItemListAdapter<VoucherItem>()

    /**
     * Shows each message posted to the view model's toastMessage as a short toast.
     */
    val toastMessageObserver = Observer<String> { message ->
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }

    /**
     * Saved cards (of any provider: the ones with a card identifier, which deleting needs) go to
     * their list, expired ones to theirs. Any posted value, even an empty list,
     * swaps the loading view for the content.
     */
    val paymentMethodsObserver = Observer<ArrayList<PaymentMethods>> {
        val saved = it.filter { method -> method.cardIdentifier != null }
        activeVouchersAdapter?.itemAdapter?.apply { clear(); add(saved.filter { m -> m.cardStatus != CardStatus.EXPIRED }.map(::PaymentMethodsAdapter)) }
        expiredMethodsAdapter?.itemAdapter?.apply { clear(); add(saved.filter { m -> m.cardStatus == CardStatus.EXPIRED }.map(::PaymentMethodsAdapter)) }
        // The add-card hint appears only when no active card remains; for example, two saved cards
        // that are both EXPIRED leave zero active items and make it visible.
        setAddCardLabelVisible(activeVouchersAdapter?.itemCount == 0)
        // The whole expired section collapses when there are no expired cards.
        binding.expiredLayout.visibility = if (expiredMethodsAdapter?.itemCount == 0) View.GONE else View.VISIBLE
        // The accepted types' icons; once laid out, the row is rebuilt with equal widths if it does not fit.
        binding.iconsLayout.removeAllViews()
        // Icons are drawn from every posted method, saved or not, but only from those whose
        // providerType is exactly "adyenPaymentMethod" and that carry a paymentType, which is what
        // makes the !! below hold.
        it.filter { m -> m.providerType == "adyenPaymentMethod" && m.paymentType != null }
            .forEach { m -> binding.iconsLayout.addView(app.ui.PaymentOptionIconView(this, m.paymentType!!.iconResId)) }
        // This runs on every posted list, so each post that yields icons adds another listener to
        // the root's view tree observer.
        if (binding.iconsLayout.childCount > 0) {
            binding.root.viewTreeObserver.addOnGlobalLayoutListener(app.payment.ui.AdyenIconsLayoutListener(binding.root, this, it))
        }
        binding.loadingAnimation.visibility = View.GONE
        binding.scrollView.visibility = View.VISIBLE
    }
    /**
     * Shows or hides the other-methods block by the pair's flag and sets the explanation from the
     * pair's string resource id; the text is set even when the block is hidden.
     */
    val otherMethodsObserver = Observer<Pair<Boolean, Int>> {
        binding.clOtherMethods.visibility = if (it.first) View.VISIBLE else View.GONE
        binding.tvOtherMethodsExplanation.setText(it.second)
    }

    /**
     * Toasts the pair's string resource id only when its flag is true; a false flag does nothing.
     */
    val addCardObserver = Observer<Pair<Boolean, Int>> {
        if (it.first) {
            showToast(it.second)
        }
    }

    /**
     * Fetch and display share one coroutine on the main dispatcher, so showActiveVouchers updates
     * the adapter on the UI thread.
     */
    fun getVoucherList() {
        launch(Dispatchers.Main) {
            try {
                val list = VoucherService().fetchVoucherList()
                // A null response or a null voucher array throws here and is reported through
                // showError like any other failure.
                val vouchers = list!!.vouchers!!
                // show the active ones
                showActiveVouchers(vouchers)
            } catch (e: Throwable) {
                // Cancellation is rethrown so that a cancelled coroutine stops instead of being
                // shown to the user as an error.
                if (e is CancellationException) throw e
                showError(e)
            }
        }
    }

    fun setAddCardLabelVisible(isVisible: Boolean) {
        binding.tvAddCardLabel.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    /**
     * Keeps only vouchers whose state is ACTIVE, in their original order; for example, three
     * vouchers with one ACTIVE yield one item, and an empty array clears the list.
     */
    private fun showActiveVouchers(vouchers: Array<Voucher>) {
        val items = ArrayList<VoucherItem>()
        for (voucher in vouchers) {
            if (voucher.state == VoucherState.ACTIVE) {
                items.add(VoucherItem(voucher))
            }
        }
        voucherAdapter.itemAdapter.clear()
        voucherAdapter.itemAdapter.add(items)
        // The range starts at INITIAL_INDEX (0) and covers the new item count, so with no active
        // vouchers it is empty.
        voucherAdapter.notifyAdapterItemRangeChanged(INITIAL_INDEX, items.size, null)
    }

    fun showToast(resId: Int) {
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show()
    }

    override fun onBackPressed() {
        // Hides the keyboard before the activity is dismissed; overridePendingTransition then
        // follows the finishing call, which is where Android applies a custom exit animation.
        this.hideKeyboard()
        super.onBackPressed()
        overridePendingTransition(
            R.anim.slide_in_from_left_to_right,
            R.anim.slide_out_from_left_to_right
        )
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Window features must be requested before content is added, so this comes before
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE)

        val view = layoutInflater.inflate(R.layout.payment_detail_view, null, false)
        // Bind the layout's views; the id of the first missing one is reported
        var missingId = R.id.clAddVoucher
        binding = run bind@{
            val clAddVoucher = ViewBindings.findChildViewById(view, R.id.clAddVoucher) as CardView?
                ?: return@bind null
            missingId = R.id.clOtherMethods
            val clOtherMethods = ViewBindings.findChildViewById(view, R.id.clOtherMethods) as ConstraintLayout?
                ?: return@bind null
            missingId = R.id.expiredLayout
            val expiredLayout = ViewBindings.findChildViewById(view, R.id.expiredLayout) as LinearLayout?
                ?: return@bind null
            missingId = R.id.llAcceptedPaymentTypes
            val llAcceptedPaymentTypes =
                ViewBindings.findChildViewById(view, R.id.llAcceptedPaymentTypes) as LinearLayout?
                    ?: return@bind null
            missingId = R.id.loadingAnimation
            val loadingAnimation = ViewBindings.findChildViewById(view, R.id.loadingAnimation) as TGTGLoadingView?
                ?: return@bind null
            missingId = R.id.rvActiveVouchers
            val rvActiveVouchers = ViewBindings.findChildViewById(view, R.id.rvActiveVouchers) as RecyclerView?
                ?: return@bind null
            missingId = R.id.rvExpiredPaymentMethods
            val rvExpiredPaymentMethods =
                ViewBindings.findChildViewById(view, R.id.rvExpiredPaymentMethods) as RecyclerView?
                    ?: return@bind null
            missingId = R.id.rvPaymentMethods
            val rvPaymentMethods = ViewBindings.findChildViewById(view, R.id.rvPaymentMethods) as RecyclerView?
                ?: return@bind null
            missingId = R.id.scrollView
            val scrollView = ViewBindings.findChildViewById(view, R.id.scrollView) as ScrollView?
                ?: return@bind null
            missingId = R.id.toolbar
            val toolbarView = ViewBindings.findChildViewById<View>(view, R.id.toolbar)
                ?: return@bind null
            // The toolbar gets its own ToolbarBinding, whose title and backButton are used below.
            val toolbar = ToolbarBinding.bind(toolbarView)
            missingId = R.id.tvAddCardLabel
            val tvAddCardLabel = ViewBindings.findChildViewById(view, R.id.tvAddCardLabel) as TextView?
                ?: return@bind null
            missingId = R.id.tvAddVoucherLabel
            val tvAddVoucherLabel = ViewBindings.findChildViewById(view, R.id.tvAddVoucherLabel) as TextView?
                ?: return@bind null
            missingId = R.id.tvOtherMethodsExplanation
            val tvOtherMethodsExplanation =
                ViewBindings.findChildViewById(view, R.id.tvOtherMethodsExplanation) as TextView?
                    ?: return@bind null
            missingId = R.id.tvSavedCards
            val tvSavedCards = ViewBindings.findChildViewById(view, R.id.tvSavedCards) as TextView?
                ?: return@bind null
            missingId = R.id.tvVouchers
            val tvVouchers = ViewBindings.findChildViewById(view, R.id.tvVouchers) as TextView?
                ?: return@bind null
            // The root must be a ConstraintLayout; any other root throws ClassCastException here
            // instead of the missing-view error.
            PaymentDetailBinding(
                view as ConstraintLayout,
                clAddVoucher,
                clOtherMethods,
                expiredLayout,
                llAcceptedPaymentTypes,
                loadingAnimation,
                rvActiveVouchers,
                rvExpiredPaymentMethods,
                rvPaymentMethods,
                scrollView,
                toolbar,
                tvAddCardLabel,
                tvAddVoucherLabel,
                tvOtherMethodsExplanation,
                tvSavedCards,
                tvVouchers
            )
        } ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
        // The content view is the same inflated tree that the binding refers to.
        setContentView(view)
        (binding.toolbar.title as TextView).setText(R.string.payment_methods_toolbar_title)

        // A single action handler serves both card lists, so active and expired rows dispatch to
        // the same handler.
        val actionHandler = PaymentCardActionHandler(this)
        activeVouchersAdapter = ItemListAdapter()
        binding.rvPaymentMethods.setAdapter(activeVouchersAdapter)
        binding.rvPaymentMethods.setLayoutManager(NoScrollLayoutManager(this))
        val paymentAdapter = activeVouchersAdapter!!
        // eventHooks may start out null, so it is created before the handler is added.
        if (paymentAdapter.eventHooks == null) {
            paymentAdapter.eventHooks = LinkedList()
        }
        paymentAdapter.eventHooks.add(actionHandler)

        expiredMethodsAdapter = ItemListAdapter()
        binding.rvExpiredPaymentMethods.setAdapter(expiredMethodsAdapter)
        binding.rvExpiredPaymentMethods.setLayoutManager(NoScrollLayoutManager(this))
        expiredMethodsAdapter?.let { expiredAdapter ->
            if (expiredAdapter.eventHooks == null) {
                expiredAdapter.eventHooks = LinkedList()
            }
            expiredAdapter.eventHooks.add(actionHandler)
        }
        binding.rvActiveVouchers.setAdapter(voucherAdapter)
        binding.rvActiveVouchers.setLayoutManager(NoScrollLayoutManager(this))

        // Vouchers start loading here, and onResume calls getVoucherList again whenever the device
        // is online.
        getVoucherList()

        // The add-card hint and the scroll view stay hidden until paymentMethodsObserver sets them
        // from the first posted list.
        setAddCardLabelVisible(false)

        binding.scrollView.visibility = View.GONE

        (binding.toolbar.backButton as ImageButton).setOnClickListener {
            onBackPressed()
        }

        binding.tvAddVoucherLabel.setCompoundDrawablesWithIntrinsicBounds(
            DrawableResources.getDrawable(this, R.drawable.ic_add_circle_24dp),
            null,
            null,
            null
        )

        val voucherItemClickHandler = VoucherClickAction(this)
        val wrapperVoucherItemClickHandler = ItemClickWrapper(voucherItemClickHandler)
        voucherAdapter.onClickListener = wrapperVoucherItemClickHandler

        binding.clAddVoucher.setOnClickListener(ClickWrapper { startActivity(android.content.Intent(this, AddVoucherActivity::class.java)) })

        window.setStatusBarColour(this, android.R.color.white)
        addInsetPaddingToContent()


        // Observers are registered last, once binding and adapters exist, because they write to
        // both; with this activity as owner they fire only while it is at least started.
        this.viewModel.toastMessage.observe(this, toastMessageObserver)
        this.viewModel.paymentMethods.observe(this, paymentMethodsObserver)
        this.viewModel.addCardState.observe(this, app.checkout.callbacks.CheckoutResultObserver(this, 3))
        this.viewModel.otherMethodsState.observe(this, com.adyen.checkout.issuerlist.a_2(this, 5))
    }

    companion object {
        const val INITIAL_INDEX = 0
    }


    override fun onResume() {
        super.onResume()
        // When offline, only the loading view is hidden and a toast is shown; the scroll view
        // keeps its current visibility, which on first start is GONE from onCreate.
        if (isOnline()) {
            val model = viewModel
            val request: PaymentMethodsRequest = PaymentRequests.paymentMethodsRequest()
            // The fetch runs in the view model's scope, which is cancelled when the view model is
            // cleared rather than when the activity pauses.
            model.viewModelScope.launch { getPaymentMethodsCoroutine(model, request) }
            getVoucherList()
        } else {
            binding.loadingAnimation.visibility = View.GONE
            showToast(R.string.generic_error_unable_to_connect_to_internet_please_try_again_later)
        }

    }
}
