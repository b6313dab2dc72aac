/*
 * Runs the checkout bottom sheet for an item. onCreateView binds every required child view into a
 * CheckoutBinding. onViewCreated adds the notice banners, names, terms link and fee warning,
 * registers observers on the activity-scoped view model's events, and starts or reuses the loading
 * of the checkout state. setupPayment then prices one unit, picks the buy button text and builds
 * the payment option list, while goToStep fades between the step views held in steps. The Factory
 * writes argument bundles that choose the starting step and any popup; a bundle holding only an
 * order id makes the sheet open the success screen at once.
 */
package com.app.tgtg.activities.checkout.fragments

import adapters.PaymentMethodAdapter
import analytics.Analytics
import analytics.EventAction
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Html
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import android.widget.ToggleButton
import androidx.appcompat.app.AppCompatActivity
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.core.widget.ImageViewCompat
import androidx.core.widget.TextViewCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import app.checkout.callbacks.BottomSheetShowListener
import app.checkout.callbacks.CheckoutKeyListener
import app.checkout.callbacks.CheckoutResultObserver
import app.checkout.callbacks.CheckoutStateObserver2
import app.checkout.callbacks.ClickDispatcher2
import app.checkout.callbacks.DevicePayAvailabilityListener
import app.checkout.callbacks.CheckoutErrorObserver as DiscoverFragment
import app.checkout.callbacks.CheckoutFragment as EmbeddedPaymentFragment
import app.checkout.callbacks.GooglePayAvailabilityCallback2
import app.checkout.callbacks.ClickDispatcher2 as IncreaseQuantityClickListener
import app.checkout.callbacks.InjectableBottomSheetFragment
import app.checkout.callbacks.PaymentMethodActivateAction
import app.checkout.callbacks.PaymentMethodSelectAction
import app.checkout.callbacks.ViewSwapAnimationListener
import com.adyen.checkout.components.model.paymentmethods.PaymentMethod
import com.adyen.checkout.components.model.payments.Amount
import com.adyen.checkout.googlepay.GooglePayComponent
import com.app.tgtg.R
import com.app.tgtg.activities.checkout.viewmodels.EmbeddedCheckoutViewModel
import com.app.tgtg.activities.postpurchase.success.donation.DonationSuccessActivity
import com.app.tgtg.activities.postpurchase.success.purchase.PurchaseSuccessActivity
import com.app.tgtg.customview.TGTGLoadingView
import com.app.tgtg.model.remote.item.response.Item
import com.app.tgtg.model.remote.item.response.PackagingOptions
import com.app.tgtg.model.remote.payment.CardStatus
import com.app.tgtg.model.remote.payment.ListOptionType
import com.app.tgtg.model.remote.payment.PaymentMethodWrapper
import com.app.tgtg.model.remote.payment.PaymentMethods
import com.app.tgtg.model.remote.payment.PaymentType
import com.app.tgtg.model.remote.payment.Price
import com.app.tgtg.model.remote.payment.PriceCalculation
import com.google.android.material.bottomsheet.BottomSheetBehavior
import dagger.hilt.android.internal.managers.FragmentComponentManager
import databinding.CheckoutBinding
import databinding.GooglePayBlackBinding
import formatting.PriceFormatter
import items.ItemDates
import kotlinx.coroutines.launch
import landing.CheckoutClickHandler
import app.landing.ClickHandler
import layouts.GooglePayWhiteBinding
import app.callbacks.BannerStateObserver
import observers.ClickDispatcher
import app.callbacks.ScreenChangeObserver
import org.json.JSONObject
import app.payment.PaymentComponentFactory
import app.observers.ClickDispatcher as DecreaseQuantityClickListener
import session.UserSession
import app.ui.ConfirmPopupBuilder
import app.ui.ErrorDialogFragment
import ui.InfoBanner
import app.ui.LoadingPopup
import app.util.AnimatorListener
import utils.StringUtils2
import utils.TimeUtils
import utils.isNotNullOrEmpty
import utils.setOnClickDebouceListener
import utils.setVisible
import androidx.viewbinding.ViewBindings
import webview.WebViewNavigator
import kotlin.math.max
import kotlin.math.min

/**
 * Bottom sheet that walks the user through the checkout steps of an item and passes the user's input to the
 * [EmbeddedCheckoutViewModel].
 */
class EmbeddedCheckoutFragment : InjectableBottomSheetFragment() {

    /**
     * Scoped to the host activity through activityViewModels, so the loaded checkout, selected
     * quantity and default payment method outlive this sheet's view and are reused when the sheet
     * is built again in the same activity.
     */
    val viewModel: EmbeddedCheckoutViewModel by activityViewModels()
    /**
     * Holds the last value passed to refresh.
     */
    var refreshPending = false
    /**
     * Starts at 0 and is forwarded unchanged as the payment fragment's orderCreatedAt argument in
     * openPaymentFragment.
     */
    var orderCreatedAt: Long = 0L
    /**
     * Non-null only between a successful onCreateView and onDestroyView; every method that uses
     * binding!! must run inside that window or it throws.
     */
    var binding: CheckoutBinding? = null
    /**
     * Built in setupPayment from the view model's payment methods, with a header row between saved
     * and other methods.
     */
    var paymentAdapter: PaymentMethodAdapter? = null
    /**
     * Created lazily by showLoading and reused afterwards; goToStep, openPaymentFragment and the
     * reuse path in onViewCreated dismiss it.
     */
    var loadingDialog: LoadingPopup? = null
    /**
     * Read from the arguments in onViewCreated; while it is null, updatePriceBreakdown returns
     * without touching the views.
     */
    var item: Item? = null
    /**
     * goToStep half-expands the sheet through this behaviour; while it is null that state change
     * is skipped.
     */
    var bottomSheet: BottomSheetBehavior<View>? = null

    /**
     * Index into steps: 0 is the allergen step, 1 the checkout step and 2 the payment options,
     * following the order in which onViewCreated fills steps. goToStep reads it as the step being
     * left, and setupPayment reports it to the view model.
     */
    var currentStep: Int = 0

    // Step views: allergens, checkout and payment options
    val steps = ArrayList<View>(4)
    /**
     * Registered on viewModel.errorEvent in onViewCreated; it is built with argument 0, and the
     * stepEvent observer uses the same class with 1.
     */
    val errorObserver: Observer<in Throwable> = DiscoverFragment(this, 0)

    /**
     * setupPayment shows this block only when there is more than one payment method, and hides it
     * again when a saved active card or a voucher becomes the default.
     */
    fun setStepLayoutVisible(visible: Boolean) {
        binding?.llPaymentMethods?.isVisible = visible
    }

    /**
     * setupPayment turns this button on only when a saved active card or a voucher is used as the
     * default method.
     */
    fun setPaymentOtherVisible(visible: Boolean) {
        binding?.btnPaymentOther?.isVisible = visible
    }

    /**
     * Needs steps filled and binding set. An index outside 0..2 throws. Step 1 shows either the
     * price area or the loader, depending on checkoutLoaded. Step 2 hides the loader and enables
     * the option list. Step 0 only runs the shared part: the sheet is half-expanded, any loader is
     * dismissed and the old view fades out.
     */
    fun goToStep(step: Int) {
        // currentStep is read before any change, so the old view is always the one being left; if
        // currentStep already equals step, both views are the same.
        val oldStep = steps[currentStep]
        val newStep = steps[step]
        when (step) {
            // Buy and other-payment buttons are enabled only once the checkout is loaded;
            // otherwise the loader takes the place of the quantity and price row.
            1 -> if (viewModel.checkoutLoaded) {
                binding!!.quantityAndPrice.visibility = View.VISIBLE
                binding!!.priceLoader.visibility = View.GONE
                setBuyEnabled(true)
                setPaymentOtherEnabled(true)
            } else {
                binding!!.quantityAndPrice.visibility = View.GONE
                binding!!.priceLoader.visibility = View.VISIBLE
            }
            2 -> {
                binding!!.priceLoader.visibility = View.GONE
                binding!!.optionList.isEnabled = true
            }
        }
        // Half-expanding on every step change keeps the sheet at a fixed height while the content
        // swaps.
        bottomSheet?.state = BottomSheetBehavior.STATE_HALF_EXPANDED
        loadingDialog?.dismissLoader()
        // The swap itself happens when the fade ends: the ViewSwapAnimationListener gets the old
        // view, the new view, this fragment and the target step.
        val listener = AnimatorListener()
        listener.endAction = ViewSwapAnimationListener(oldStep, newStep, this, step)
        // 200 ms fade to transparent; the new view is not shown here.
        oldStep.animate()
            .setDuration(200)
            .alpha(0f)
            .setListener(listener)
            .start()
    }

    /**
     * Keeps the three donation toggles exclusive: for quantity 2 only donationTwo ends up checked.
     * A value outside 1..3 unchecks all three, but selectQuantity still clamps it to a valid
     * amount.
     */
    fun selectQuantityOption(quantity: Int) {
        binding!!.donationOne.isChecked = quantity == 1
        binding!!.donationTwo.isChecked = quantity == 2
        binding!!.donationThree.isChecked = quantity == 3
        selectQuantity(quantity)
    }

    /**
     * Clamps into [1, maxQuantity] before pricing. With maxQuantity 4, a request of 7 becomes 4
     * and 0 becomes 1. With maxQuantity 0, min gives 0 and max lifts it to 1. The clamped value is
     * priced, shown through updatePriceBreakdown and stored as viewModel.selectedQuantity.
     */
    fun selectQuantity(quantity: Int) {
        var clamped = min(quantity, viewModel.maxQuantity())
        clamped = max(clamped, 1)
        val calculation = viewModel.priceCalculation(clamped)
        updatePriceBreakdown(calculation)
        viewModel.selectedQuantity = clamped

        // The plus button stays active only below the maximum; at 4 of 4 it is disabled and
        // grayed.
        setIncreaseEnabled(clamped < viewModel.maxQuantity())
        // At the purchase limit the plus icon is tinted gray again; only the tint changes, and
        // clickability stays as setIncreaseEnabled left it.
        if (clamped == viewModel.purchaseLimit()) {
            binding?.let {
                ImageViewCompat.setImageTintList(
                    it.ivIncreaseQuantity,
                    ContextCompat.getColorStateList(requireContext(), R.color.light_gray)
                )
            }
        }
        // The minus button works only above one unit, so the quantity can never go below 1 from
        // the UI.
        setDecreaseEnabled(clamped > 1)
        // INVISIBLE rather than GONE keeps the label's space, so the layout does not jump when it
        // is shown again.
        binding?.tvMaxQuantity?.visibility = View.INVISIBLE
    }

    /**
     * Locks both purchase buttons and shows the loader before asking the view model to create an
     * order, so a second tap cannot start a second order. Reads paymentMethods()[0], so it needs a
     * non-empty method list.
     */
    private fun reserve() {
        setBuyEnabled(false)
        setPaymentOtherEnabled(false)
        showLoading()
        // isUsingSavedCard is true for a voucher or a saved card, but isSavedCard only for a saved
        // card. For a voucher, Payment_Method and Payment_Provider are therefore logged as null.
        val isUsingSavedCard = viewModel.paymentMethods()[0].paymentProvider == "VOUCHER"
                || viewModel.paymentMethods()[0].providerType == "adyenSavedPaymentMethod"
        val isSavedCard = viewModel.paymentMethods()[0].providerType == "adyenSavedPaymentMethod"

        Analytics.logEventWithProperties(
            EventAction.ACTION_CHECKOUT_RESERVE, hashMapOf<String, Any?>(
                "Saved_Payment_Method" to isUsingSavedCard,
                "Payment_Method" to (if (isSavedCard && viewModel.paymentMethods()[0].paymentType != null) viewModel.paymentMethods()[0].paymentType!!.name else null),
                "Payment_Provider" to (if (isSavedCard) viewModel.paymentMethods()[0].paymentProvider else null),
                "Is_Default_Payment_Method" to (viewModel.defaultPaymentMethod != null)
            )
        )
        // The flag is true only when setupPayment picked a saved active card or a voucher as the
        // default method.
        viewModel.createOrder(viewModel.defaultPaymentMethod != null)
    }

    /**
     * The show listener and key listener are attached to the dialog built by the superclass before
     * it is returned, so they are in place before the sheet first appears.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setOnShowListener(BottomSheetShowListener(this))
        dialog.setOnKeyListener(CheckoutKeyListener(this))
        return dialog
    }

    /**
     * Each required child is looked up by id. missingId is updated before every required lookup,
     * so when a lookup returns null, control leaves run and the thrown exception names that id.
     * The two Google Pay buttons and googlePayHelperText are optional and may stay null.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val view = inflater.inflate(R.layout.embedded_checkout, container, false)
        // The root must be a CoordinatorLayout, otherwise the cast throws. It is passed twice to
        // CheckoutBinding.
        val root = view as CoordinatorLayout
        // id of the view looked up last, reported when a required view is missing
        var missingId = R.id.btnAllergensPositive
        // Any `?: return@run` jumps past the binding to the exception below; only a complete set
        // of required views reaches the return.
        run {
            val btnAllergensPositive =
                ViewBindings.findChildViewById(view, R.id.btnAllergensPositive) as Button? ?: return@run
            missingId = R.id.btnBuy
            val btnBuy = ViewBindings.findChildViewById(view, R.id.btnBuy) as Button? ?: return@run
            // Absent Google Pay buttons stay null, and onViewCreated then skips their click
            // listeners through the safe calls.
            val btnGooglePayBlack = ViewBindings.findChildViewById<View>(view, R.id.btnGooglePayBlack)
                ?.let { GooglePayBlackBinding(it as RelativeLayout) }
            val btnGooglePayWhite = ViewBindings.findChildViewById<View>(view, R.id.btnGooglePayWhite)
                ?.let { GooglePayWhiteBinding(it as RelativeLayout) }
            missingId = R.id.btnPaymentOther
            val btnPaymentOther =
                ViewBindings.findChildViewById(view, R.id.btnPaymentOther) as Button? ?: return@run
            missingId = R.id.donationOne
            val donationOne =
                ViewBindings.findChildViewById(view, R.id.donationOne) as ToggleButton? ?: return@run
            missingId = R.id.donationQuantitySelector
            val donationQuantitySelector =
                ViewBindings.findChildViewById(view, R.id.donationQuantitySelector) as LinearLayout? ?: return@run
            missingId = R.id.donationThree
            val donationThree =
                ViewBindings.findChildViewById(view, R.id.donationThree) as ToggleButton? ?: return@run
            missingId = R.id.donationTwo
            val donationTwo =
                ViewBindings.findChildViewById(view, R.id.donationTwo) as ToggleButton? ?: return@run
            // Optional, so missingId is not changed before this lookup and it can never be the id
            // reported.
            val googlePayHelperText = ViewBindings.findChildViewById(view, R.id.googlePayHelperText) as TextView?
            missingId = R.id.ivDecreaseQuantity
            val ivDecreaseQuantity =
                ViewBindings.findChildViewById(view, R.id.ivDecreaseQuantity) as ImageView? ?: return@run
            missingId = R.id.ivIncreaseQuantity
            val ivIncreaseQuantity =
                ViewBindings.findChildViewById(view, R.id.ivIncreaseQuantity) as ImageView? ?: return@run
            missingId = R.id.line3
            val line3 = ViewBindings.findChildViewById<View>(view, R.id.line3) ?: return@run
            missingId = R.id.llAllergens
            val llAllergens =
                ViewBindings.findChildViewById(view, R.id.llAllergens) as LinearLayout? ?: return@run
            missingId = R.id.llAllergensList
            val llAllergensList =
                ViewBindings.findChildViewById(view, R.id.llAllergensList) as LinearLayout? ?: return@run
            missingId = R.id.llCheckout
            val llCheckout =
                ViewBindings.findChildViewById(view, R.id.llCheckout) as LinearLayout? ?: return@run
            missingId = R.id.llContainer
            val llContainer =
                ViewBindings.findChildViewById(view, R.id.llContainer) as FrameLayout? ?: return@run
            missingId = R.id.llFeeWarning
            val llFeeWarning =
                ViewBindings.findChildViewById(view, R.id.llFeeWarning) as LinearLayout? ?: return@run
            missingId = R.id.llPaymentMethods
            val llPaymentMethods =
                ViewBindings.findChildViewById(view, R.id.llPaymentMethods) as LinearLayout? ?: return@run
            missingId = R.id.llPaymentOptions
            val llPaymentOptions =
                ViewBindings.findChildViewById(view, R.id.llPaymentOptions) as LinearLayout? ?: return@run
            missingId = R.id.loadingView
            val loadingView =
                ViewBindings.findChildViewById(view, R.id.loadingView) as TGTGLoadingView? ?: return@run
            missingId = R.id.oldLayout
            val oldLayout =
                ViewBindings.findChildViewById(view, R.id.oldLayout) as LinearLayout? ?: return@run
            missingId = R.id.optionList
            val optionList =
                ViewBindings.findChildViewById(view, R.id.optionList) as RecyclerView? ?: return@run
            missingId = R.id.pickup
            val pickup = ViewBindings.findChildViewById(view, R.id.pickup) as LinearLayout? ?: return@run
            missingId = R.id.pickupIcon
            val pickupIcon = ViewBindings.findChildViewById(view, R.id.pickupIcon) as ImageView? ?: return@run
            missingId = R.id.priceLoader
            val priceLoader =
                ViewBindings.findChildViewById(view, R.id.priceLoader) as LinearLayout? ?: return@run
            missingId = R.id.priceParts
            val priceParts = ViewBindings.findChildViewById(view, R.id.priceParts) as ListView? ?: return@run
            missingId = R.id.quantityAndPrice
            val quantityAndPrice =
                ViewBindings.findChildViewById(view, R.id.quantityAndPrice) as LinearLayout? ?: return@run
            missingId = R.id.quantitySelector
            val quantitySelector =
                ViewBindings.findChildViewById(view, R.id.quantitySelector) as LinearLayout? ?: return@run
            missingId = R.id.title
            val title = ViewBindings.findChildViewById(view, R.id.title) as TextView? ?: return@run
            missingId = R.id.tvFeeWarning
            val tvFeeWarning = ViewBindings.findChildViewById(view, R.id.tvFeeWarning) as TextView? ?: return@run
            missingId = R.id.tvItemName
            val tvItemName = ViewBindings.findChildViewById(view, R.id.tvItemName) as TextView? ?: return@run
            missingId = R.id.tvMaxQuantity
            val tvMaxQuantity = ViewBindings.findChildViewById(view, R.id.tvMaxQuantity) as TextView? ?: return@run
            missingId = R.id.tvPickupTime
            val tvPickupTime = ViewBindings.findChildViewById(view, R.id.tvPickupTime) as TextView? ?: return@run
            missingId = R.id.tvSelectQuantity
            val tvSelectQuantity =
                ViewBindings.findChildViewById(view, R.id.tvSelectQuantity) as TextView? ?: return@run
            missingId = R.id.tvSelectedQuantity
            val tvSelectedQuantity =
                ViewBindings.findChildViewById(view, R.id.tvSelectedQuantity) as TextView? ?: return@run
            missingId = R.id.tvStoreName
            val tvStoreName = ViewBindings.findChildViewById(view, R.id.tvStoreName) as TextView? ?: return@run
            missingId = R.id.tvTerms
            val tvTerms = ViewBindings.findChildViewById(view, R.id.tvTerms) as TextView? ?: return@run
            missingId = R.id.tvTitle
            val tvTitle = ViewBindings.findChildViewById(view, R.id.tvTitle) as TextView? ?: return@run
            binding = CheckoutBinding(
                root, root, btnAllergensPositive, btnBuy,
                btnGooglePayBlack, btnGooglePayWhite, btnPaymentOther, donationOne, donationQuantitySelector,
                donationThree, donationTwo, googlePayHelperText, ivDecreaseQuantity, ivIncreaseQuantity,
                line3, llAllergens, llAllergensList, llCheckout,
                llContainer, llFeeWarning, llPaymentMethods, llPaymentOptions,
                loadingView, oldLayout, optionList, pickup, pickupIcon,
                priceLoader, priceParts, quantityAndPrice, quantitySelector,
                title, tvFeeWarning, tvItemName, tvMaxQuantity, tvPickupTime,
                tvSelectQuantity, tvSelectedQuantity, tvStoreName, tvTerms, tvTitle,
            )
            // Returns from onCreateView itself, not just from the run block, because run is
            // inline.
            return root
        }
        // Reached only when a required view was null; missingId holds that view's id.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The success form of the sheet (newSuccessInstance) goes on to the paid order's success screen.
        requireArguments().getString("order_id")?.let { return showSuccess(it) }

        // Both the item and the return URL are required. If either is missing, the sheet dismisses
        // before any binding or observer setup.
        item = requireArguments().getParcelable<Item>(ITEM)
        val returnUrl = requireArguments().getString(RETURN_URL)
        if (item == null || returnUrl == null) {
            dismiss()
            return
        }

        // Stores the item in the view model's saved state under the same ITEM key used for the
        // arguments.
        viewModel.savedStateHandle.set(ITEM, item)

        // Confirming the allergen notice moves to the checkout step.
        binding!!.btnAllergensPositive.setOnClickListener { goToStep(1) }

        // Banners are appended in a fixed order: the allergen notice always, then a pickup-date
        // notice, then at most one packaging notice.
        binding!!.llAllergensList.apply {
            addView(
                InfoBanner(
                    requireContext(),
                    R.drawable.ic_magic_bag,
                    getString(R.string.allergens_popup_title),
                    getString(R.string.allergens_popup_text),
                    0
                )
            )
        }
        item?.let {
            // The date notice appears only when pickup is not today, and it shows the day and time
            // of the interval start.
            if (!ItemDates.isPickupToday(it)) {
                binding!!.llAllergensList.apply {
                    addView(
                        InfoBanner(
                            requireContext(),
                            R.drawable.ic_collection_timer,
                            getString(R.string.item_view_directions_certain_date_alert_header),
                            getString(
                                R.string.item_view_directions_certain_date_alert_description,
                                TimeUtils.formatDay(requireContext(), item!!.pickupInterval.intervalStart),
                                TimeUtils.formatTime(TimeUtils.parse(item!!.pickupInterval.intervalStart))
                            ),
                            1
                        )
                    )
                }
            }

            val packagingOption = it.information.packagingOption

            // The two charge options share an icon and an analytics event and differ only in their
            // texts; any other packaging option adds no banner.
            when (packagingOption) {
                PackagingOptions.MUST_BRING_PACKAGING -> {
                    binding!!.llAllergensList.apply {
                        addView(
                            InfoBanner(
                                requireContext(),
                                R.drawable.ic_recycler,
                                getString(R.string.item_view_directions_packaging_alert_header),
                                getString(R.string.item_view_directions_packaging_alert_description),
                                2
                            )
                        )
                    }
                    Analytics.logEvent(EventAction.SCREEN_PACKAGING_PROMPT)
                }
                PackagingOptions.ADDITIONAL_CHARGES_MAY_APPLY -> {
                    binding!!.llAllergensList.apply {
                        addView(
                            InfoBanner(
                                requireContext(),
                                R.drawable.ic_packaging_fee_info,
                                getString(R.string.item_view_packaging_additional_charge_alert_title),
                                getString(R.string.item_view_packaging_additional_charge_alert_description),
                                2
                            )
                        )
                    }
                    Analytics.logEvent(EventAction.SCREEN_PACKAGING_FEE_PROMPT)
                }
                PackagingOptions.ADDITIONAL_CHARGES_MANDATED -> {
                    binding!!.llAllergensList.apply {
                        addView(
                            InfoBanner(
                                requireContext(),
                                R.drawable.ic_packaging_fee_info,
                                getString(R.string.item_view_packaging_additional_mandated_charge_alert_title),
                                getString(R.string.item_view_packaging_additional_mandated_charge_alert_description),
                                2
                            )
                        )
                    }
                    Analytics.logEvent(EventAction.SCREEN_PACKAGING_FEE_PROMPT)
                }
                else -> {
                    // Empty branch
                }
            }
        }

        // The add order defines the indices used by currentStep and goToStep, so it must come
        // before any goToStep call.
        steps.apply {
            add(binding!!.llAllergens)
            add(binding!!.llCheckout)
            add(binding!!.llPaymentOptions)
        }

        // The resume flags are checked in order: should-cancel, then no-provider, then
        // user-aborted. Only the first true one applies. Each jumps straight to the checkout step
        // by visibility, without the fade of goToStep.
        if (requireArguments().getBoolean(SHOULD_CANCEL, false)) {
            // The cancel request is posted 100 ms later on the main thread; the reason text is
            // read at that moment from whatever context is attached then.
            Handler(Looper.getMainLooper()).postDelayed({
                val reason = context?.getString(R.string.payment_canceled_reason)
                viewModel.cancel(reason ?: "")
            }, 100 /*ms*/)
            binding!!.llAllergens.visibility = View.GONE
            binding!!.llCheckout.visibility = View.VISIBLE
            currentStep = 1

            // The flag is read now, but the popup is posted 500 ms later; showErrorPopup does
            // nothing if the fragment is no longer added by then.
            val showDialog = requireArguments().getBoolean(SHOW_DIALOG, false)
            Handler(Looper.getMainLooper()).postDelayed({
                if (showDialog) {
                    showErrorPopup(R.string.webview_retrieve_payment_failed_dialog_title)
                }
            }, 500 /*ms*/)
        } else if (requireArguments().getBoolean(NO_PROVIDER_INSTALLED, false)) {
            binding!!.llAllergens.visibility = View.GONE
            binding!!.llCheckout.visibility = View.VISIBLE
            currentStep = 1

            // After 100 ms an error popup shows that no payment provider is installed.
            Handler(Looper.getMainLooper()).postDelayed({
                showErrorPopup(R.string.webview_retrieve_payment_no_provider_title)
            }, 100 /*ms*/)
        } else if (requireArguments().getBoolean(USER_ABORTED, false)) {
            binding!!.llAllergens.visibility = View.GONE
            binding!!.llCheckout.visibility = View.VISIBLE
            currentStep = 1

            // After 500 ms the canceled-order popup shows with its own title and message.
            Handler(Looper.getMainLooper()).postDelayed({
                showCanceledPopup(
                    R.string.order_has_been_canceled_popup_title,
                    R.string.order_has_been_canceled_popup_description,
                )
            }, 500 /*ms*/)
        } else {
            // A fresh start begins at the allergen step; donations override this further down.
            currentStep = 0
        }

        // Buy and both Google Pay buttons all lead to reserve through a debounced listener, which
        // guards against repeated taps.
        binding!!.btnBuy.setOnClickDebouceListener {
            reserve()
        }

        binding!!.btnGooglePayWhite?.root?.let {
            it.setOnClickDebouceListener {
                reserve()
            }
        }
        binding!!.btnGooglePayBlack?.root?.let {
            it.setOnClickDebouceListener {
                reserve()
            }
        }

        // Unlike reserve, this path leaves the buy button as it was and always asks for an order
        // without a default method.
        binding!!.btnPaymentOther.setOnClickDebouceListener {
            showLoading()
            setPaymentOtherEnabled(false)
            Analytics.logEvent(EventAction.ACTION_SELECT_OTHER_PAYMENT_METHOD)
            viewModel.createOrder(false)
        }

        // The observers are tied to viewLifecycleOwner, so they stop before onDestroyView clears
        // binding. Two pairs share a class and differ only by the int they are built with.
        val clickPayButtonObserver = ClickDispatcher(this, 1)
        val screenChangeObserver = ScreenChangeObserver(this, 1)
        val stateObserver = DiscoverFragment(this, 1)
        val bannerStateObserver = BannerStateObserver(this, 2)
        val dataStateObserver = CheckoutStateObserver2(this, 1)
        val orderStateObserver = CheckoutStateObserver2(this, 0)
        val paymentStateObserver = CheckoutResultObserver(this, 0)
        val model = viewModel
        model.checkoutStateEvent.observe(viewLifecycleOwner, dataStateObserver)
        model.errorEvent.observe(viewLifecycleOwner, errorObserver)
        model.createOrderEvent.observe(viewLifecycleOwner, clickPayButtonObserver)
        model.abortOrderEvent.observe(viewLifecycleOwner, screenChangeObserver)
        model.stepEvent.observe(viewLifecycleOwner, stateObserver)
        model.bannerEvent.observe(viewLifecycleOwner, bannerStateObserver)
        model.orderStateEvent.observe(viewLifecycleOwner, orderStateObserver)
        model.paymentEvent.observe(viewLifecycleOwner, paymentStateObserver)

        // An empty store name hides the row instead of leaving a blank line.
        val storeName = model.storeName
        if (StringUtils2.isEmpty(storeName)) {
            binding!!.tvStoreName.visibility = View.GONE
        } else {
            binding!!.tvStoreName.text = storeName
        }

        // The name comes from the view model's item. It is hidden only when that item exists and
        // its name is empty; without an item, the row is left as inflated.
        val currentItem = model.item
        if (currentItem != null) {
            val itemName = StringUtils2.getItemName(context, currentItem)
            if (StringUtils2.isEmpty(itemName)) {
                binding!!.tvItemName.visibility = View.GONE
            } else {
                binding!!.tvItemName.text = itemName
            }
        }

        // The pickup time is set only when the item has a state. Donations hide the whole pickup
        // row, and an item without an interval keeps the row's original text.
        val itemState = model.item?.itemState
        if (itemState != null) {
            val interval = model.item?.pickupInterval

            if (viewModel.isDonation) {
                binding!!.pickup.visibility = View.GONE
            } else {
                if (interval != null) {
                    binding!!.tvPickupTime.text = TimeUtils.formatPickupInterval(
                        requireContext(),
                        interval,
                        itemState,
                        false
                    )
                }
            }
        }

        // The format string gets the opening anchor tag with the terms URL and the closing tag as
        // its two arguments, so the resource decides which words become the link. For example, a
        // format of "%1$sTerms%2$s" yields <a href='URL'>Terms</a>.
        val termsUrl = StringBuilder()
        termsUrl.append("<a href='")
        termsUrl.append(UserSession.instance.settings.termsUrl)
        termsUrl.append("'>")
        val termsString = getString(R.string.checkout_view_terms_and_privacy_policy)
        val htmlAsSpanned = String.format(
            termsString,
            termsUrl.toString(),
            "</a>",
        )

        // FROM_HTML_MODE_LEGACY exists from API 24; older versions use the deprecated one-argument
        // form.
        @Suppress("DEPRECATION")
        val s = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Html.fromHtml(
                htmlAsSpanned,
                Html.FROM_HTML_MODE_LEGACY
            )
        } else {
            Html.fromHtml(htmlAsSpanned)
        }
        // swap every URLSpan for a LinkHandler
        val itemList = SpannableString(
            s
        )

        // Links in the terms text are drawn in gray instead of the theme's link color.
        binding?.tvTerms?.setLinkTextColor(ContextCompat.getColorStateList(requireContext(), R.color.gray))

        val spans = itemList.getSpans(
            0,
            itemList.length,
            URLSpan::class.java,
        )
        // Each URLSpan is removed and a LinkHandler is set over the same start and end, with flags
        // 0, so clicks go through the in-app handling below.
        for (span in spans) {

            val url = span.url

            val newClick = LinkHandler(url)
            val spanStart = itemList.getSpanStart(span)
            val spanEnd = itemList.getSpanEnd(span)
            itemList.removeSpan(span)
            itemList.setSpan(
                newClick,
                spanStart,
                spanEnd,
                0,
            )
        }
        // Without LinkMovementMethod the TextView would not pass clicks to the spans.
        binding!!.tvTerms.movementMethod = LinkMovementMethod.getInstance()
        binding!!.tvTerms.text = itemList

        // The fee setting is shown with a percent sign, so "2" becomes "2%". A null setting gives
        // null text and hides the warning row.
        val bankTransactionFee = UserSession.instance.settings.bankTransactionFee
        val feeText = if (bankTransactionFee == null) null else bankTransactionFee + "%"

        binding!!.tvFeeWarning.text = feeText
        binding!!.llFeeWarning.setVisible(feeText != null)

        // Buy stays disabled until setupPayment enables it.
        setBuyEnabled(false)
        // The quantity buttons are locked while loading. An already loaded checkout with at least
        // one payment method is reused at once through setupPayment. Otherwise the loader shows
        // and loadCheckoutState runs in viewModelScope, so it is not cancelled with this view, and
        // the results arrive through the observers.
        if (model.shouldLoadCheckout) {
            setDecreaseEnabled(false)
            setIncreaseEnabled(false)
            if (viewModel.checkoutLoaded && viewModel.paymentMethods().isNotEmpty()) { // reuse the already loaded checkout state
                loadingDialog?.dismissLoader()
                setupPayment()
            } else {
                showLoading()
                model.viewModelScope.launch {
                    model.loadCheckoutState()
                }
            }
        }

        // Donations always start at the checkout step and overwrite any step chosen above. The
        // first amount is checked by default, and each toggle gets its own listener.
        if (model.isDonation) {
            currentStep = 1
            binding!!.llAllergens.visibility = View.GONE
            binding!!.llCheckout.visibility = View.VISIBLE
            if (model.checkoutLoaded) {
                binding!!.quantityAndPrice.visibility = View.VISIBLE
                binding!!.priceLoader.visibility = View.GONE
            } else {
                binding!!.quantityAndPrice.visibility = View.GONE
                binding!!.priceLoader.visibility = View.VISIBLE
            }
            Analytics.logEvent(EventAction.SCREEN_CHECKOUT)

            binding!!.donationOne.isChecked = true
            binding!!.donationTwo.isChecked = false
            binding!!.donationThree.isChecked = false

            binding!!.donationOne.setOnClickListener(ClickDispatcher2(this, 0))
            binding!!.donationTwo.setOnClickListener(ClickHandler(this, 1))
            binding!!.donationThree.setOnClickListener(CheckoutClickHandler(this, 1))

            // Donations hide the terms, relabel the selector as an amount, and show the three
            // amount toggles in place of the plus and minus selector.
            binding!!.tvTerms.visibility = View.GONE
            binding!!.tvSelectQuantity.text =
                resources.getString(R.string.checkout_view_label_donation_amount)
            binding!!.donationQuantitySelector.visibility = View.VISIBLE
            binding!!.quantitySelector.visibility = View.GONE
        }
    }

    /** The order [orderId] is paid: the success screen of the purchase, or of the donation, opens and the sheet closes. */
    fun showSuccess(orderId: String) {
        // The donation screen gets no extras. The purchase screen gets the order id as receipt,
        // the selected quantity and an empty destinations list.
        startActivity(if (viewModel.isDonation) Intent(requireContext(), DonationSuccessActivity::class.java)
            else Intent(requireContext(), PurchaseSuccessActivity::class.java).putExtra("RECEIPT_ID", orderId)
                .putExtra("QUANTITY", viewModel.selectedQuantity).putStringArrayListExtra("DESTINATIONS", arrayListOf()))
        // The sheet closes right after the success screen is started.
        dismiss()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding after the view is gone makes the binding?-based setters no-ops; the
        // binding!! ones would throw if called now.
        binding = null
    }

    /**
     * Resets the view model's order and goes back to the checkout step; the flag is only stored.
     */
    fun refresh(refresh: Boolean) {
        this.refreshPending = refresh
        viewModel.resetOrder()
        goToStep(1)
    }

    /**
     * Does nothing when the fragment is detached, because requireActivity and requireView would
     * throw. The popup is anchored to the sheet's view and has a single OK button.
     */
    fun showErrorPopup(message: Int) {
        if (!isAdded) {
            return
        }
        ConfirmPopupBuilder(requireActivity()).apply {
            setTitle(message)
            setPositiveText(android.R.string.ok)
            animated = true
            setAnchorView(requireView())
            show()
        }
    }

    /**
     * Same detach guard as showErrorPopup, but with a message and a canceled-order button text.
     */
    fun showCanceledPopup(title: Int, message: Int) {
        if (!isAdded) {
            return
        }

        ConfirmPopupBuilder(requireActivity()).apply {
            setTitle(title)
            setMessage(message)
            setPositiveText(R.string.order_has_been_canceled_popup_btn)
            animated = true
            setAnchorView(requireView())
            show()
        }
    }

    /**
     * Clickability and tint change together: dark green when active, light gray when not. Without
     * a binding nothing happens.
     */
    fun setDecreaseEnabled(enabled: Boolean) {
        binding?.let {
            it.ivDecreaseQuantity.isClickable = enabled
            ImageViewCompat.setImageTintList(
                it.ivDecreaseQuantity,
                ContextCompat.getColorStateList(
                    requireContext(),
                    if (enabled) R.color.brand_green_dark else R.color.light_gray
                )
            )
        }
    }

    /**
     * Same as setDecreaseEnabled for the plus button, but it requires the binding to be set.
     */
    fun setIncreaseEnabled(enabled: Boolean) {
        binding!!.ivIncreaseQuantity.isClickable = enabled
        ImageViewCompat.setImageTintList(
            binding!!.ivIncreaseQuantity,
            ContextCompat.getColorStateList(
                requireContext(),
                if (enabled) R.color.brand_green_dark else R.color.light_gray
            )
        )
    }

    /**
     * Both flags are set so the button neither accepts clicks nor looks active; without a binding
     * nothing happens.
     */
    fun setBuyEnabled(enabled: Boolean) {
        binding?.btnBuy?.let {
            it.isClickable = enabled
            it.isEnabled = enabled
        }
    }

    fun setPaymentOtherEnabled(enabled: Boolean) {
        binding!!.btnPaymentOther.let {
            it.isClickable = enabled
            it.isEnabled = enabled
        }
    }

    /**
     * Skips when the fragment is detached or its host activity is finishing. findActivity resolves
     * the activity behind a possibly wrapped context. One LoadingPopup is created and reused for
     * later calls.
     */
    fun showLoading() {
        context ?: return
        val activityContext = FragmentComponentManager.findActivity(context)
        if ((activityContext as Activity).isFinishing) {
            return
        }

        if (loadingDialog == null) {
            loadingDialog = LoadingPopup(requireContext())
        }
        loadingDialog!!.showAnchored(requireView())
    }

    /**
     * Makes the buy button visible with the given label.
     */
    fun showBuyButton(buyText: String) {
        binding?.btnBuy?.visibility = View.VISIBLE
        binding?.btnBuy?.text = buyText
    }

    /**
     * For donations, the checked toggle gives 1 or 2, and every other case, including none
     * checked, gives 3. Otherwise the quantity is parsed back from the text that
     * updatePriceBreakdown writes, so non-numeric text throws a NumberFormatException.
     */
    fun getSelectedQuantity(): Int {
        return if (viewModel.isDonation) {
            when {
                binding!!.donationOne.isChecked -> 1
                binding!!.donationTwo.isChecked -> 2
                else -> 3
            }
        } else {
            binding!!.tvSelectedQuantity.text.toString().toInt()
        }
    }

    /**
     * Prices the quantity last stored by selectQuantity; returns null when the view model has no
     * calculation for it.
     */
    fun getTotalPrice(): Price? {
        val calculation = viewModel.priceCalculation(viewModel.selectedQuantity)
        return calculation?.priceIncludingTaxes
    }

    /**
     * Hands the chosen method to the payment sheet. Without an item id it stays on the checkout
     * step: the loader is dismissed, refresh resets the order, and a generic error toast shows.
     */
    fun openPaymentFragment(selectedPaymentMethod: PaymentMethods) {
        val isDonation = viewModel.isDonation

        val itemId = item?.information?.itemId
        if (itemId == null) {
            loadingDialog?.dismissLoader()
            refresh(false)
            goToStep(1)
            Toast.makeText(
                requireContext(), requireContext().getString(
                    R.string.generic_err_undefined_error
                ), Toast.LENGTH_SHORT
            ).show()
            return
        }

        // onViewCreated dismissed any sheet without a return URL, so it is present here.
        val returnUrl = requireArguments().getString(RETURN_URL)!!
        val createdAt = orderCreatedAt
        val checkedItemId = item!!.information.itemId!!
        val token = viewModel.brainTreeToken

        // The payment sheet receives the method, donation flag, return URL, order time, item id
        // and the view model's token as arguments.
        val fragment = EmbeddedPaymentFragment().apply {
            arguments = bundleOf(
                "selectedPaymentMethod" to selectedPaymentMethod,
                "isDonation" to isDonation,
                "returnUrl" to returnUrl,
                "orderCreatedAt" to createdAt,
                "itemId" to checkedItemId,
                "brainTreeToken" to token
            )
        }

        // This sheet dismisses with state loss allowed before the payment sheet is shown on the
        // activity's fragment manager, because this fragment's own manager goes away with it.
        this@EmbeddedCheckoutFragment.dismissAllowingStateLoss()
        fragment.show(
            (requireActivity() as AppCompatActivity).supportFragmentManager,
            "EmbeddedPaymentFragment"
        )
    }

    /**
     * Runs once the checkout is loaded and needs at least one payment method, since index 0 is
     * read. It prices one unit first; a maximum of 0 means sold out, so an error dialog shows and
     * the sheet stays on the checkout step. Otherwise quantity 1 is selected.
     */
    fun setupPayment() {
        updatePriceBreakdown(viewModel.priceCalculation(1))
        setStepLayoutVisible(viewModel.paymentMethods().size > 1)
        if (viewModel.maxQuantity() == 0) {
            val errorDialog = ErrorDialogFragment()
            val bundle = Bundle()
            bundle.putInt("title", R.string.reservation_error_title_sold_out)
            bundle.putInt("message", R.string.reservation_error_description_sold_out)
            errorDialog.arguments = bundle
            errorDialog.show(childFragmentManager, "error_view")
            goToStep(1)
        } else {
            selectQuantity(1)
        }

        // Each amount toggle gets the same text for on, off and current state, so checking it does
        // not change its label.
        if (viewModel.isDonation) {
            val donationItemDescription = viewModel.donationAmountText(1)
            val donationItemDescription2 = viewModel.donationAmountText(2)
            val donationItemDescription3 = viewModel.donationAmountText(3)
            binding?.donationOne?.apply {
                this.text = donationItemDescription
                textOn = donationItemDescription
                textOff = donationItemDescription
                visibility = View.VISIBLE
            }
            binding?.donationTwo?.apply {
                this.text = donationItemDescription2
                textOn = donationItemDescription2
                textOff = donationItemDescription2
                visibility = View.VISIBLE
            }
            binding?.donationThree?.apply {
                this.text = donationItemDescription3
                textOn = donationItemDescription3
                textOff = donationItemDescription3
                visibility = View.VISIBLE
            }

            // Selects one unit again through selectQuantity, which refreshes the price and the
            // quantity button states.
            this@EmbeddedCheckoutFragment.selectQuantity(1)
            setBuyEnabled(true)

        } else {
            // Purchases show the plus and minus selector and wire its buttons here, after the
            // checkout is loaded.
            binding?.oldLayout?.setVisibility(View.VISIBLE)
            binding?.ivDecreaseQuantity?.setOnClickListener(DecreaseQuantityClickListener(this, 1))
            binding?.ivIncreaseQuantity?.setOnClickListener(IncreaseQuantityClickListener(this, 0))
            setBuyEnabled(true)
        }
        // The with-card text has one placeholder for the card's last four digits or the voucher's
        // display value; defaultbuy has none.
        val buyText =
            if (viewModel.isDonation) R.string.checkout_view_donate_button_with_card_nr
            else R.string.checkout_view_buy_button_pay_with_card_nr
        val defaultbuy =
            if (viewModel.isDonation) R.string.checkout_view_donate_button
            else R.string.checkout_view_buy_button
        // Checked in order: an active saved card first, then a voucher, then Google Pay
        // availability. The first two become the default method and show the other-payment button.
        if (viewModel.paymentMethods()[0].providerType == "adyenSavedPaymentMethod" && viewModel.paymentMethods()[0].cardStatus == CardStatus.ACTIVE) {
            setPaymentOtherVisible(true)
            setStepLayoutVisible(false)
            viewModel.defaultPaymentMethod = viewModel.paymentMethods()[0]
            showBuyButton(String.format(getString(buyText), viewModel.paymentMethods()[0].lastFourDigits))
        } else if (viewModel.paymentMethods()[0].paymentProvider == "VOUCHER") {
            setPaymentOtherVisible(true)
            setStepLayoutVisible(false)
            viewModel.defaultPaymentMethod = viewModel.paymentMethods()[0]
            showBuyButton(
                String.format(
                    getString(buyText),
                    viewModel.paymentMethods()[0].recurringInfo!!.getDisplayValue(viewModel.paymentMethods()[0].paymentType!!)!!
                )
            )
        } else {
            // The first method of type GOOGLEPAY is turned into an Adyen PaymentMethod from its
            // JSON payload. With no such method, or on API 22 or lower, the plain buy text is used
            // through accept(false).
            val googlePayOption = viewModel.paymentMethods().find { it.paymentType == PaymentType.GOOGLEPAY }
            val setupOtherPayment = DevicePayAvailabilityListener(this, getString(defaultbuy))
            val googlePayMethod = googlePayOption?.let {
                PaymentMethod.SERIALIZER.deserialize(
                    JSONObject(
                        it.adyenPayload!!
                    )
                )
            }
            if (googlePayMethod == null || Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
                setupOtherPayment.accept(false)
            } else {
                // The amount comes from the total price, for example 3.99 EUR gives currency EUR
                // and value 399 minor units. A missing currency or a zero value shows an error
                // toast and falls back to the plain buy button.
                val googlePayAmount = Amount()
                googlePayAmount.currency = getTotalPrice()?.currency ?: ""
                googlePayAmount.value = getTotalPrice()?.minorUnits ?: 0
                if (googlePayAmount.currency == "" || googlePayAmount.value == 0) {
                    Toast.makeText(
                        requireContext(),
                        R.string.generic_err_undefined_error,
                        Toast.LENGTH_SHORT,
                    ).show()
                    setupOtherPayment.accept(false)
                } else {
                    // The availability check answers asynchronously; the callback receives the
                    // Google Pay option and the fallback listener for when it is unavailable.
                    GooglePayComponent.PROVIDER.isAvailable(
                        requireActivity().application,
                        googlePayMethod,
                        PaymentComponentFactory(requireActivity(), this).createGooglePayConfiguration(googlePayAmount, true),
                        GooglePayAvailabilityCallback2(this, googlePayOption, setupOtherPayment),
                    )
                }
            }
        }

        // Saved payment methods first, followed by a header and the other payment methods
        val paymentOptions = ArrayList<PaymentMethodWrapper>()
        // The split keeps each group's original order, for example [saved A, card B, saved C]
        // becomes [A, C, header, B]. The header is added only when at least one saved method
        // exists.
        val savedMethods = ArrayList<PaymentMethodWrapper>()
        val otherMethods = ArrayList<PaymentMethodWrapper>()
        for (method in viewModel.paymentMethods()) {
            if (method.providerType == "adyenSavedPaymentMethod") {
                savedMethods.add(PaymentMethodWrapper(method, ListOptionType.PAYMENT_OPTION))
            } else {
                otherMethods.add(PaymentMethodWrapper(method, ListOptionType.PAYMENT_OPTION))
            }
        }
        if (savedMethods.size > 0) {
            paymentOptions.addAll(savedMethods)
            paymentOptions.add(PaymentMethodWrapper(null, ListOptionType.HEADER))
        }
        paymentOptions.addAll(otherMethods)
        // The adapter gets separate actions for selecting a method and for activating one.
        paymentAdapter = PaymentMethodAdapter(paymentOptions, PaymentMethodSelectAction(this), PaymentMethodActivateAction(this))
        binding?.optionList?.adapter = paymentAdapter

        // Two purchase-started events are logged each time setupPayment runs, one with the
        // donation flag and one with the store name.
        Analytics.logEventWithProperties(
            EventAction.CORE_PURCHASE_STARTED,
            hashMapOf<String, Any?>("Is_Donation" to viewModel.isDonation)
        )
        Analytics.logEventWithProperties(
            EventAction.BRAZE_CORE_PURCHASE_STARTED,
            hashMapOf<String, Any?>("Store_Name" to viewModel.storeName)
        )
        // Reports the step the sheet is on at the end of setup.
        viewModel.setCurrentStep(currentStep)
    }

    /**
     * Returns without changes while the calculation or the item is null. Otherwise it shows the
     * price area, rebuilds the rows and, for purchases, writes the quantity text that
     * getSelectedQuantity parses.
     */
    fun updatePriceBreakdown(priceCalculation: PriceCalculation?) {
        if (priceCalculation == null || item == null) {
            return
        }
        binding!!.priceLoader.visibility = View.GONE
        binding!!.quantityAndPrice.visibility = View.VISIBLE

        // Tax rows appear only when the item asks for sales taxes and the list is non-empty. One
        // tax named VAT gives the rows subtotal, VAT and total.
        val treatNeedsToShowTaxes = viewModel.item?.information?.showSalesTaxes!! && priceCalculation.salesTaxes.isNotNullOrEmpty()
        val priceItems = ArrayList<PriceItem>()
        if (treatNeedsToShowTaxes) {
            val priceExcludingVat = resources.getString(R.string.checkout_view_label_subtotal_amount)
            val priceExcludingVatAmount =
                PriceFormatter.format(priceCalculation.priceExcludingTaxes)
            priceItems.add(
                PriceItem(
                    priceExcludingVat,
                    priceExcludingVatAmount,
                    false
                )
            )
            // Taxes without a description are skipped rather than shown with an empty label.
            priceCalculation.salesTaxes?.forEach { salesTax ->
                val taxDescription = salesTax.taxDescription ?: return@forEach
                val taxAmount = PriceFormatter.format(salesTax.taxAmount)
                priceItems.add(
                    PriceItem(
                        taxDescription,
                        taxAmount,
                        false
                    )
                )
            }
        }
        // The total including taxes is always the last row and the only emphasized one.
        val priceIncludingVat = resources.getString(R.string.checkout_view_label_total_amount)
        val priceIncludingVatAmount =
            PriceFormatter.format(priceCalculation.priceIncludingTaxes)
        priceItems.add(
            PriceItem(
                priceIncludingVat,
                priceIncludingVatAmount,
                true
            )
        )

        // A new adapter is set on each call, so the list always matches the latest calculation.
        binding!!.priceParts.adapter = PriceAdapter(requireContext(), priceItems)
        if (!viewModel.isDonation) {
            binding!!.tvSelectedQuantity.text = priceCalculation.quantity.toString()
        }
    }

    /**
     * One row of the price list; emphasized picks the bolder style in PriceAdapter.
     */
    inner class PriceItem(
        val label: String,
        val amount: String,
        val emphasized: Boolean,
    )

    /**
     * Reuses convertView when the list hands one back and inflates a row only when there is none.
     */
    inner class PriceAdapter(context: Context, var items: List<PriceItem>) : ArrayAdapter<PriceItem>(context, 0, items) {
        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            var view = convertView
            if (view == null) {
                val inflater = LayoutInflater.from(context)
                view = inflater.inflate(R.layout.checkout_price_part_view, parent, false)
            }
            val priceItem = items[position]
            // The style is set on every bind, because a recycled row may still carry the other
            // style.
            val itemStyle = if (priceItem.emphasized) {
                R.style.body_medium_black
            } else {
                R.style.body_small_medium_gray
            }
            val label = view!!.findViewById<TextView>(R.id.tvLabel)
            TextViewCompat.setTextAppearance(label, itemStyle)
            label.setText(priceItem.label)
            val amount = view.findViewById<TextView>(R.id.tvAmount)
            TextViewCompat.setTextAppearance(amount, itemStyle)
            amount.setText(priceItem.amount)
            return view
        }
    }

    /**
     * Only a URL exactly equal to the privacy or terms setting opens the in-app web view with its
     * title; any other URL does nothing.
     */
    inner class LinkHandler(url: String) : URLSpan(url) {
        override fun onClick(widget: View) {
            if (StringUtils2.isConnected(requireContext())) {
                val url = this.url

                when (url) {
                    UserSession.instance.settings.privacyUrl -> {
                        WebViewNavigator.openWebView(
                            requireActivity(), "privacy",
                            url,
                            R.string.webview_privacy_title,
                        )
                    }
                    UserSession.instance.settings.termsUrl -> {
                        WebViewNavigator.openWebView(
                            requireActivity(), "termsAndConditions",
                            url,
                            R.string.webview_terms_and_condition_title,
                        )
                    }
                    else -> {}
                }
            } else { // only use a toast if there is no internet connection
                Toast.makeText(
                    context,
                    requireContext().getString(R.string.generic_error_unable_to_connect_to_internet_please_try_again_later),
                    Toast.LENGTH_SHORT,
                ).show()
            }
        }
    }

    /**
     * Every instance is non-cancelable. ITEM and RETURN_URL are required by onViewCreated, the
     * four flags choose how the sheet resumes, and the entry source goes under "enter_from".
     */
    companion object Factory {
        internal const val ITEM = "item"
        internal const val RETURN_URL = "return_url"
        private const val SHOULD_CANCEL = "should_cancel"
        private const val SHOW_DIALOG = "show_dialog"
        private const val NO_PROVIDER_INSTALLED = "no_provider_installed"
        private const val USER_ABORTED = "user_aborted"

        /**
         * Carries the should-cancel and show-dialog flags; when shouldCancel is true,
         * onViewCreated cancels the order and can show the retrieval error popup.
         */
        fun newInstance(
            item: Item?,
            enterFrom: String?,
            returnUrl: String?,
            shouldCancel: Boolean,
            showDialog: Boolean,
            source: String? = null
        ): EmbeddedCheckoutFragment {
            return EmbeddedCheckoutFragment().apply {
                isCancelable = false
                val bundle = Bundle()
                bundle.putParcelable(
                    ITEM,
                    item,
                )
                bundle.putString("enter_from", enterFrom)
                bundle.putString(RETURN_URL, returnUrl)
                bundle.putBoolean(SHOULD_CANCEL, shouldCancel)
                bundle.putBoolean(SHOW_DIALOG, showDialog)
                arguments = bundle
            }
        }

        /**
         * Sets no flags, so a purchase starts at the allergen step.
         */
        fun newBasicInstance(
            item: Item?,
            enterFrom: String?,
            returnUrl: String?,
        ): EmbeddedCheckoutFragment {
            return EmbeddedCheckoutFragment().apply {
                isCancelable = false
                val bundle = Bundle()
                bundle.putParcelable(
                    ITEM,
                    item,
                )
                bundle.putString("enter_from", enterFrom)
                bundle.putString(RETURN_URL, returnUrl)
                arguments = bundle
            }
        }

        /**
         * With noProviderInstalled true, the sheet opens at the checkout step and shows the
         * no-provider popup.
         */
        fun newNoProviderInstance(
            item: Item?,
            enterFrom: String?,
            returnUrl: String?,
            noProviderInstalled: Boolean
        ): EmbeddedCheckoutFragment {
            return EmbeddedCheckoutFragment().apply {
                isCancelable = false
                val bundle = Bundle()
                bundle.putParcelable(
                    ITEM,
                    item,
                )
                bundle.putString("enter_from", enterFrom)
                bundle.putString(RETURN_URL, returnUrl)
                bundle.putBoolean(NO_PROVIDER_INSTALLED, noProviderInstalled)
                arguments = bundle
            }
        }

        /**
         * Always sets the user-aborted flag, so the sheet opens at the checkout step with the
         * canceled-order popup.
         */
        fun newUserAbortedInstance(
            item: Item?,
            enterFrom: String?,
            returnUrl: String?,
            errorMessage: String? = null
        ): EmbeddedCheckoutFragment {
            return EmbeddedCheckoutFragment().apply {
                isCancelable = false
                val bundle = Bundle()
                bundle.putParcelable(
                    ITEM,
                    item,
                )
                bundle.putString("enter_from", enterFrom)
                bundle.putString(RETURN_URL, returnUrl)
                bundle.putBoolean(USER_ABORTED, true)
                arguments = bundle
            }
        }

        /** The sheet for an order that is paid: it carries only the order's id and opens the success screen. */
        fun newSuccessInstance(orderId: String): EmbeddedCheckoutFragment {
            // No item is needed, because onViewCreated returns through showSuccess before it
            // checks for the item and return URL.
            return EmbeddedCheckoutFragment().apply {
                isCancelable = false
                arguments = bundleOf("order_id" to orderId)
            }
        }
    }
}
