/*
 * Shows one item's details and hosts the embedded checkout that can be started from it. onCreate
 * inflates the layout and looks up every required view into an ItemViewBinding. It then wires
 * LiveData observers and click handlers back to this activity and starts loading the item through
 * the view model, which holds the shared state such as the item, the loading flags and the
 * expansion flag. Payment results arrive through onActivityResult, onNewIntent and the ItemActions
 * callbacks. Each of these either finds the open sheet by the tag "EmbeddedPaymentFragment" or
 * shows a new EmbeddedCheckoutFragment under "CHECKOUT". binding is lateinit, so every method that
 * reads it relies on onCreate having run first.
 */
package com.app.tgtg.activities.itemview

import android.animation.ValueAnimator
import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.util.Log
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.viewModelScope
import androidx.viewbinding.ViewBindings

import app.checkout.adyen.ItemActions

import analytics.EventAction as AnalyticsEvent

import app.databinding.ItemViewBinding

import app.checkout.callbacks.CheckoutFragment
import app.checkout.callbacks.CheckoutResultObserver
import checkout.CheckoutThreeDSecureCallback
import app.checkout.callbacks.MultiCaseObserver

import com.app.tgtg.R
import com.app.tgtg.activities.checkout.fragments.EmbeddedCheckoutFragment
import com.app.tgtg.activities.itemview.modules.DescriptionModuleView
import com.app.tgtg.activities.itemview.modules.ItemAddressModuleView
import com.app.tgtg.activities.itemview.modules.ItemRatingModuleView
import com.app.tgtg.activities.itemview.modules.NearByStoresModuleView
import com.app.tgtg.activities.itemview.modules.PackagingInfoModuleView
import com.app.tgtg.activities.itemview.modules.SoldOutStateModuleView
import com.app.tgtg.activities.main.MainActivity
import com.app.tgtg.customview.FavoriteIconView
import com.app.tgtg.customview.MessageBarView
import com.app.tgtg.model.remote.item.response.Item
import com.braintreepayments.api.BraintreeException
import com.braintreepayments.api.ThreeDSecureResult
import com.braintreepayments.api.UserCanceledException
import com.braintreepayments.api.j1_2

import common.Action2
import common.SimpleTransitionListener
import utils.StringUtils2
import common.TabType
import common.launchInLifecycle

import core.AppModule

import app.ui.ErrorDialogFragment
import app.ui.LoadingPopup
import app.ui.WaitForThirdPartyDialog

import app.observers.ClickDispatcher
import app.observers.ObserverDispatcher as DialogPromptObserver
import app.observers.ScreenObserver

import itemscreen.AnimatorUpdateHandler
import itemscreen.ItemViewBaseActivity
import itemscreen.ShareClickListener
import itemscreen.TransitionChangeHandler
import itemscreen.TransitionCompletedHandler

import java.util.Locale

import kotlinx.coroutines.launch

import app.landing.ClickHandler
import listeners.FavoriteClickListener

import app.callbacks.BannerStateObserver

import org.json.JSONException
import org.json.JSONObject

import tooltip.FavoriteTooltipBinding

/**
 * Implements the error dialog listener, the third-party cancel listener and ItemActions, so
 * dialogs and checkout flows can call back into this screen.
 */
class ItemViewActivity : ItemViewBaseActivity(), ErrorDialogFragment.Listener,
    WaitForThirdPartyDialog.ThirdPartyCancelListener, ItemActions {

    /**
     * Nullable loader; in this class it is only read in onDetachedFromWindow, through a safe call,
     * so an unset value is skipped there.
     */
    var paymentSession: LoadingPopup? = null
    /**
     * Assigned in onCreate before any observer or listener is registered; reading it before then
     * throws UninitializedPropertyAccessException.
     */
    lateinit var binding: ItemViewBinding
    /**
     * ViewModelLazy creates the view model on first access, taking the store and the factory from
     * this activity through the two provider classes, so the instance lives as long as the
     * activity's ViewModelStore.
     */
    val viewModel: ItemViewViewModel by ViewModelLazy(
        ItemViewViewModel::class,
        ViewModelStoreProvider(this),
        ViewModelFactoryProvider(this)
    )



    companion object {
        const val defaultValue = 0

        // Animates a value between zero and bottomStatus's current height over 250 ms, handing
        // each frame to AnimatorUpdateHandler. For example, with a height of 120 px, expanding
        // runs 0 to 120 and collapsing runs 120 to 0. If the view has not been laid out yet, its
        // height is 0 and both directions animate 0 to 0.
        fun animateContentHeight(activity: ItemViewActivity, expanded: Boolean) {
            val animator =
                if (expanded) {
                    ValueAnimator.ofFloat(0F, activity.binding.bottomStatus.height.toFloat())
                } else {
                    ValueAnimator.ofFloat(activity.binding.bottomStatus.height.toFloat(), 0F)
                }
            animator.addUpdateListener(AnimatorUpdateHandler(activity, animator, 0))
            animator.duration = 250L
            animator.start()
            // The flag is stored as the animation starts, not when it ends, so anything that reads
            // it during the 250 ms already sees the target state.
            activity.viewModel.isContentExpanded = expanded
        }
    }

    /**
     * Puts the item's button text on the primary button, then disables it and removes its listener
     * so the action cannot be triggered. item!! throws if no item has been loaded yet, and
     * showItem only calls this after it has an item.
     */
    fun updateActionButton() {
        val button = binding.btnPositive
        val item = viewModel.item.value
        button.text = StringUtils2.itemButtonText(this, item!!, false, 4)
        button.isEnabled = false
        button.setOnClickListener(null)
    }

    /** Shows a loaded item: names, prices, pickup time, stock, the modules, and sold out when none is left. */
    fun showItem(item: Item?) {
        // A null item returns early and leaves whatever the views showed before.
        item ?: return
        binding.tvStoreNameTop.text = item.store.storeNameAndBranch
        binding.storeName.text = item.store.storeNameAndBranch
        binding.itemName.text = item.displayName
        binding.tvPrice.text = formatting.PriceFormatter.format(item.information.displayPrice)
        // The old price comes from displayValue and is shown next to displayPrice.
        binding.tvOldPrice.text = formatting.PriceFormatter.format(item.information.displayValue)
        binding.pickupDay.text = utils.TimeUtils.formatDay(this, item.pickupInterval.intervalStart)
        binding.pickupTime.text = utils.TimeUtils.formatPickupInterval(this, item.pickupInterval, item.itemState, false)
        binding.status.text = utils.StringUtils.getStockDescription(this, item, false, 4)
        binding.itemViewFavIcon.setFavorite(item.favorite, false)
        // These five module views get the same item; nearByStoresView is not in this list and is
        // not updated here.
        for (module in listOf(binding.descriptionView, binding.addressView, binding.ratingView, binding.packagingView, binding.soldOutView)) module.item = item
        binding.btnPositive.text = StringUtils2.itemButtonText(this, item, false, 4)
        // Zero or negative stock counts as sold out. For example, itemsAvailable 0 disables the
        // button and queues a SoldOutUpdate on the sold-out view's message queue, so it runs after
        // the current UI work.
        if (item.itemsAvailable <= 0) {
            updateActionButton()
            binding.soldOutView.post(app.itemview.callbacks.SoldOutUpdate(binding.soldOutView, true))
        }
    }

    /**
     * Does nothing until an item is loaded. The toggle runs in a coroutine bound to this
     * activity's lifecycle, and the icon itself is not changed here.
     */
    fun onFavoriteClicked() {
        viewModel.item.value?.let {
            launchInLifecycle {
                viewModel.toggleFavorite(it)
            }
        }
    }

    /**
     * Passes checkout results to the sheet found by its tag; if no sheet is attached, the result
     * is dropped.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val tag = "EmbeddedPaymentFragment"
        when (requestCode) {
            // This request code passes the raw result straight to the sheet's
            // handleActivityResult.
            1245 ->
                (supportFragmentManager.findFragmentByTag(tag) as CheckoutFragment?)
                    ?.handleActivityResult(resultCode, data)
            // For this request code, work happens only when the sheet exists and its
            // threeDSecureClient is not null.
            13487 -> {
                (supportFragmentManager.findFragmentByTag(tag) as CheckoutFragment?)?.let { checkoutFragment ->
                    checkoutFragment.threeDSecureClient?.let {
                        val cardCallback = CheckoutThreeDSecureCallback(checkoutFragment)
                        // Any result other than RESULT_OK, including RESULT_CANCELED, is reported
                        // to the callback as a user cancellation.
                        if (resultCode != Activity.RESULT_OK) {
                            cardCallback.a(
                                null,
                                UserCanceledException("User canceled 3DS.")
                            )
                        } else {
                            // data!! means an OK result that carries no intent data throws here.
                            val threeDSecureResult =
                                data!!.getParcelableExtra<ThreeDSecureResult>("com.braintreepayments.api.ThreeDSecureActivity.EXTRA_THREE_D_SECURE_RESULT")
                            val validationResponse =
                                data.getSerializableExtra("com.braintreepayments.api.ThreeDSecureActivity.EXTRA_VALIDATION_RESPONSE") as q9.c_2
                            val jwt =
                                data.getStringExtra("com.braintreepayments.api.ThreeDSecureActivity.EXTRA_JWT")
                            // Records an event whose name ends with the validation action code,
                            // lowercased using the device's default locale.
                            it.b.c(
                                String.format(
                                    "three-d-secure.verification-flow.cardinal-sdk.action-code.%s",
                                    android.support.v4.media.b_2.c(validationResponse.a)
                                        .lowercase(Locale.getDefault())
                                )
                            )
                            // The mapped action code picks the branch: 1 to 3 continue with the
                            // upgrade, 4 reports a cancellation, and 0 and 5 report a failure
                            // carrying validationResponse.b. Any other value falls through without
                            // calling the callback.
                            when (u.f_2.d(validationResponse.a)) {
                                1, 2, 3 -> {
                                    val cardNonce = threeDSecureResult!!.a
                                    it.b.c("three-d-secure.verification-flow.upgrade-payment-method.started")
                                    val nonce = cardNonce.a
                                    // The request body carries the JWT and the card nonce under
                                    // "jwt" and "paymentMethodNonce".
                                    val params = JSONObject()
                                    try {
                                        params.put("jwt", jwt)
                                        params.put("paymentMethodNonce", nonce)
                                    } catch (ignored: JSONException) {
                                    }

                                    // The path embeds the nonce; for example, nonce "abc" gives
                                    // payment_methods/abc/three_d_secure/authenticate_from_jwt
                                    // before it is passed to e_2.c.
                                    val authenticationResponseUrl =
                                        com.braintreepayments.api.e_2.c("payment_methods/$nonce/three_d_secure/authenticate_from_jwt")
                                    // The response is handled by j1_2, which gets the client, the
                                    // nonce and the callback. The completed event below is
                                    // recorded as soon as this call returns.
                                    it.b.d(authenticationResponseUrl,
                                        params.toString(),
                                        j1_2(it, cardNonce, cardCallback))
                                    it.b.c("three-d-secure.verification-flow.completed")
                                }
                                4 -> {
                                    cardCallback.a(null,
                                        UserCanceledException("User canceled 3DS."))
                                    it.b.c("three-d-secure.verification-flow.canceled")
                                }
                                0, 5 -> {
                                    cardCallback.a(null,
                                        BraintreeException(validationResponse.b))
                                    it.b.c("three-d-secure.verification-flow.failed")
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onBackPressed() {
        // When another activity sits below this one in the task, back behaves normally with a
        // left-to-right slide.
        if (!isTaskRoot) {
            super.onBackPressed()
            overridePendingTransition(R.anim.slide_in_from_left_to_right,
                R.anim.slide_out_from_left_to_right)
        } else {
            // When this is the task root, there is nothing to return to. It opens MainActivity on
            // the discover tab with no action, filter or token, then finishAffinity closes this
            // task's activities so back cannot land here again.
            val mainIntent = Intent(this, MainActivity::class.java)
                .putExtra("DESTINATION", TabType.DISCOVER)
                .putExtra("ACTION", Action2.NONE)
                .putExtra("FILTER", null as Parcelable?)
                .putExtra("TOKEN", null as String?)
            startActivity(mainIntent)
            overridePendingTransition(R.anim.slide_in_from_right_to_left,
                R.anim.slide_out_from_right_to_left)
            finishAffinity()
        }
    }

    // Looks up a required child view the way generated view binding code does.
    private fun <T : View> requireChildView(root: View, id: Int): T =
        ViewBindings.findChildViewById<T>(root, id)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requestWindowFeature must come before setContentView, which happens further down in this
        // method.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        // The hardware acceleration flag is set only above API 25, that is Android O and later.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) {
            this.window.setFlags(
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED
            )
        }

        // Inflated without a parent; the root becomes the content view once the binding is built.
        val inflatedView = layoutInflater.inflate(R.layout.item_view_view, null, false)
        // Each lookup throws a NullPointerException naming the missing resource, so a layout
        // without any of these ids fails here, during creation.
        val addressView = requireChildView<ItemAddressModuleView>(inflatedView, R.id.addressView)
        val bottomNav = requireChildView<LinearLayout>(inflatedView, R.id.bottomNav)
        val bottomNavLayout = requireChildView<LinearLayout>(inflatedView, R.id.bottomNavLayout)
        val bottomNavShadow = requireChildView<ImageView>(inflatedView, R.id.bottomNavShadow)
        val bottomStatus = requireChildView<TextView>(inflatedView, R.id.bottomStatus)
        val btnPositive = requireChildView<Button>(inflatedView, R.id.btnPositive)
        val collectText = requireChildView<TextView>(inflatedView, R.id.collectText)
        val coverImage = requireChildView<ImageView>(inflatedView, R.id.coverImage)
        val descriptionView =
            requireChildView<DescriptionModuleView>(inflatedView, R.id.descriptionView)
        val favoriteTooltipView = requireChildView<View>(inflatedView, R.id.favoriteTooltip)
        // The tooltip's children are looked up inside the tooltip view, not the root. The tooltip
        // is then wrapped in FavoriteTooltipBinding, with the tooltip view itself cast to
        // ConstraintLayout.
        val favoriteTooltipMain =
            requireChildView<ConstraintLayout>(favoriteTooltipView, R.id.favoriteTooltipMain)
        val triangle = requireChildView<View>(favoriteTooltipView, R.id.triangle)
        val favoriteTooltip =
            FavoriteTooltipBinding(favoriteTooltipView as ConstraintLayout,
                favoriteTooltipMain,
                favoriteTooltipView,
                triangle)

        val favoriteTooltipContainer =
            requireChildView<LinearLayout>(inflatedView, R.id.favoriteTooltipContainer)
        val fomoLayout = requireChildView<RelativeLayout>(inflatedView, R.id.fomoLayout)
        val fomoTimer = requireChildView<TextView>(inflatedView, R.id.fomoTimer)
        val ibBack = requireChildView<ImageButton>(inflatedView, R.id.ibBack)
        val ibBackContainer = requireChildView<LinearLayout>(inflatedView, R.id.ibBackContainer)
        val ibFavoriteContainer = requireChildView<LinearLayout>(inflatedView, R.id.ibFavoriteContainer)
        val ibShare = requireChildView<ImageButton>(inflatedView, R.id.ibShare)
        val ibShareContainer = requireChildView<LinearLayout>(inflatedView, R.id.ibShareContainer)
        val itemInfoView = requireChildView<ConstraintLayout>(inflatedView, R.id.itemInfo)
        val itemInfoMain =
            requireChildView<ConstraintLayout>(inflatedView, R.id.itemInfoMain)
        val itemName = requireChildView<TextView>(inflatedView, R.id.itemName)
        val itemRating = requireChildView<TextView>(inflatedView, R.id.itemRating)
        val itemRatingCount = requireChildView<TextView>(inflatedView, R.id.itemRatingCount)
        val itemViewFavIcon =
            requireChildView<FavoriteIconView>(inflatedView, R.id.itemViewFavIcon)
        val itemViewScrollView =
            requireChildView<NestedScrollView>(inflatedView, R.id.itemViewScrollView)
        val ivStoreLogo = requireChildView<ImageView>(inflatedView, R.id.ivStoreLogo)
        val llData = requireChildView<LinearLayout>(inflatedView, R.id.llData)
        val llRating = requireChildView<LinearLayout>(inflatedView, R.id.llRating)
        val magicBagIcon = requireChildView<ImageView>(inflatedView, R.id.magicBagIcon)
        val messageBar = requireChildView<MessageBarView>(inflatedView, R.id.messageBar)
        val nearByStoresView = requireChildView<NearByStoresModuleView>(inflatedView, R.id.nearByStoresView)
        val newLabel = requireChildView<TextView>(inflatedView, R.id.newLabel)
        val newLabelContainer = requireChildView<LinearLayout>(inflatedView, R.id.newLabelContainer)
        val packagingView = requireChildView<PackagingInfoModuleView>(inflatedView, R.id.packagingView)
        val pickupDay = requireChildView<TextView>(inflatedView, R.id.pickupDay)
        val pickupTime = requireChildView<TextView>(inflatedView, R.id.pickupTime)
        val priceLayout = requireChildView<LinearLayout>(inflatedView, R.id.priceLayout)
        val ratingIcon = requireChildView<ImageView>(inflatedView, R.id.ratingIcon)
        val ratingView = requireChildView<ItemRatingModuleView>(inflatedView, R.id.ratingView)
        val soldOutView = requireChildView<SoldOutStateModuleView>(inflatedView, R.id.soldOutView)
        val spacer = requireChildView<View>(inflatedView, R.id.spacer)
        val status = requireChildView<TextView>(inflatedView, R.id.status)
        val statusContainer = requireChildView<LinearLayout>(inflatedView, R.id.statusContainer)
        val storeNameView = requireChildView<TextView>(inflatedView, R.id.storeName)
        val storeNameGradient = requireChildView<ImageView>(inflatedView, R.id.storeNameGradient)
        val timeInfoLayout = requireChildView<LinearLayout>(inflatedView, R.id.timeInfoLayout)
        val topNamesLayout = requireChildView<LinearLayout>(inflatedView, R.id.topNamesLayout)
        val tvNoRating = requireChildView<TextView>(inflatedView, R.id.tvNoRating)
        val tvOldPrice = requireChildView<TextView>(inflatedView, R.id.tvOldPrice)
        val tvPrice = requireChildView<TextView>(inflatedView, R.id.tvPrice)
        val tvStoreName = requireChildView<TextView>(inflatedView, R.id.tvStoreNameTop)

        // The root must be a MotionLayout or the cast throws. Arguments are matched by position to
        // the ItemViewBinding constructor, and inflatedView appears twice: as the root and again
        // between messageBar and nearByStoresView.
        binding = ItemViewBinding(inflatedView as MotionLayout,
            addressView,
            bottomNav,
            bottomNavLayout,
            bottomNavShadow,
            bottomStatus,
            btnPositive,
            collectText,
            coverImage,
            descriptionView,
            favoriteTooltip,
            favoriteTooltipContainer,
            fomoLayout,
            fomoTimer,
            ibBack,
            ibBackContainer,
            ibFavoriteContainer,
            ibShare,
            ibShareContainer,
            itemInfoView,
            itemInfoMain,
            itemName,
            itemRating,
            itemRatingCount,
            itemViewFavIcon,
            itemViewScrollView,
            ivStoreLogo,
            llData,
            llRating,
            magicBagIcon,
            messageBar,
            inflatedView,
            nearByStoresView,
            newLabel,
            newLabelContainer,
            packagingView,
            pickupDay,
            pickupTime,
            priceLayout,
            ratingIcon,
            ratingView,
            soldOutView,
            spacer,
            status,
            statusContainer,
            storeNameView,
            storeNameGradient,
            timeInfoLayout,
            topNamesLayout,
            tvNoRating,
            tvOldPrice,
            tvPrice,
            tvStoreName)

        setContentView(binding.root)

        // Defaults to false when the launching intent does not carry the extra.
        val resumePaymentFlow = intent.getBooleanExtra("resumePaymentFlow", false)

        val viewModel = viewModel


        // Every observer uses this activity as lifecycle owner, so callbacks arrive only while it
        // is started and stop when it is destroyed.
        viewModel.item.observe(this, BannerStateObserver(this, 3))

        viewModel.loaderState.observe(this,
            com.adyen.checkout.issuerlist.a_2(this, 2))

        viewModel.checkoutResult.observe(this,
            CheckoutResultObserver(this, 1))
        viewModel.uiEvents.observe(this,
            MultiCaseObserver(this, 2))
        viewModel.screenState.observe(this,
            ScreenObserver(this, 4))
        viewModel.dialogPrompt.observe(this,
            DialogPromptObserver(this, 3))
        // Back, favorite, share and primary-button clicks go to handler objects that receive this
        // activity.
        binding.ibBackContainer.setOnClickListener(
            ClickHandler(this, 2))
        binding.itemViewFavIcon.setOnClickListener(
            FavoriteClickListener(this, 2))
        binding.ibShareContainer.setOnClickListener(
            ShareClickListener(this, 0))
        binding.btnPositive.setOnClickListener(
            ClickDispatcher(this, 2))

        // The id is read from savedStateHandle under "item_id". A null or empty id sets
        // isItemIdMissing, but loading still starts below.
        val itemId = viewModel.savedStateHandle.get<String>("item_id")

        if (itemId.isNullOrEmpty()) {
            viewModel.isItemIdMissing.postValue(true)
        }
        // loadItem runs in viewModelScope, so it is not cancelled by a configuration change.
        // isLoading is set with postValue, which delivers the value to observers on a later
        // main-thread pass.
        viewModel.viewModelScope.launch { viewModel.loadItem() }
        viewModel.isLoading.postValue(true)

        // When resuming, the sheet is reopened from the stored pending payment and given the same
        // item id and the tag that the result handlers search for.
        if (resumePaymentFlow) {
            val pendingPayment = AppModule.instance.pendingPayment()
            CheckoutFragment.newInstance(pendingPayment.selectedPaymentMethods,
                pendingPayment.returnUrl,
                pendingPayment.isDonation,
                true, viewModel.savedStateHandle.get<String>("item_id"), pendingPayment.hasBeenRedirected,
                "")
                .show(supportFragmentManager, "EmbeddedPaymentFragment")
        }

        // The subscription is registered through addDisposable. Each event it emits shows a
        // success sheet for that event's orderId.
        addDisposable(eventBus().subscribe {
            EmbeddedCheckoutFragment.newSuccessInstance(it.orderId).show(supportFragmentManager, "CHECKOUT")
        })

        binding.itemViewMotionLayout.setTransitionListener(
            SimpleTransitionListener(
                onTransitionChange = TransitionChangeHandler(this),
                onTransitionCompleted = TransitionCompletedHandler(this))
        )
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Closes the loader if one was set, so it does not outlive the window.
        paymentSession?.dismissLoader()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        Log.d("onNewIntent", "onNewIntent: Data -> ${intent?.data?.scheme}")

        // The branches are tried in order, so an intent carrying item_id is never treated as a
        // payment redirect.
        when {
            // A new item replaces this screen: the activity finishes and the same intent starts a
            // fresh instance, which loads that item.
            intent != null && intent.hasExtra("item_id") -> {
                finish()
                startActivity(intent)
                overridePendingTransition(R.anim.slide_in_from_right_to_left,
                    R.anim.slide_out_from_right_to_left)
            }

            // Matches a payment redirect by its URI scheme. setIntent makes the new intent the
            // activity's current one before the sheet handles the result.
            intent?.data != null && intent.data?.scheme == "com.app.tgtg.itemview.braintree" -> {
                viewModel.trackEvent(AnalyticsEvent.DEBUG_PAY_REDIRECT_RESULT_RECEIVED)
                val checkoutFragment =
                    supportFragmentManager.findFragmentByTag("EmbeddedPaymentFragment") as CheckoutFragment?
                setIntent(intent)
                checkoutFragment?.handleBraintreeResult()
            }

            else -> {
                // Any other non-null intent goes to the sheet's redirect component. Nothing
                // happens if the sheet or its redirect component is missing.
                intent?.let {
                    viewModel.trackEvent(AnalyticsEvent.DEBUG_PAY_REDIRECT_RESULT_RECEIVED)
                    (supportFragmentManager.findFragmentByTag("EmbeddedPaymentFragment") as CheckoutFragment?)
                        ?.redirectComponent()?.handleIntent(it)
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Refreshes only when the view model asks for it, not on every resume.
        if (viewModel.shouldRefreshOnResume) {
            viewModel.refresh()
        }
    }

    override fun notifyItemRemoved(item: Item, fraudSessionId: String) {
        // Opens the no-provider checkout sheet for the item under the "CHECKOUT" tag.
        val dialog = EmbeddedCheckoutFragment.newNoProviderInstance(item,
            fraudSessionId,
            "adyencheckout://com.app.tgtg.itemview",
            true)
        dialog.show(supportFragmentManager, "CHECKOUT")
    }

    override fun dismissPaymentSheet(shouldNotifyReaper: Boolean) {
        val checkout = supportFragmentManager.findFragmentByTag("EmbeddedPaymentFragment") as CheckoutFragment?
        if (checkout != null && checkout.isAdded) {
            checkout.dismiss()
        }
    }

    override fun setItemFavorite(item: Item,
                                 fraudSessionId: String,
                                 fromPrimaryInitiatedCheckout: Boolean) {

        // Opens the standard checkout sheet for the item and passes fromPrimaryInitiatedCheckout
        // on to it.
        val embeddedCheckout = EmbeddedCheckoutFragment.newInstance(
            item,
            fraudSessionId,
            "adyencheckout://com.app.tgtg.itemview",
            true,
            fromPrimaryInitiatedCheckout)
        embeddedCheckout.show(supportFragmentManager, "CHECKOUT")
    }

    override fun notifyItemSelected(item: Item, fraudSessionId: String) {

        // Opens the user-aborted variant of the checkout sheet for the item.
        val embeddedCheckout = EmbeddedCheckoutFragment.newUserAbortedInstance(item,
            fraudSessionId,
            "adyencheckout://com.app.tgtg.itemview")
        embeddedCheckout.show(supportFragmentManager, "CHECKOUT")
    }

    override fun onThirdPartyCancelled(type: String?) {
        // Closes the payment sheet 500 ms later on the main thread instead of straight away.
        val delay = 500L
        val handler = Handler(Looper.getMainLooper())
        handler.postDelayed({ cancelThirdPartyOnItemView() }, delay)
    }

    /** The third party's payment was cancelled: the payment sheet closes. */
    fun cancelThirdPartyOnItemView() {
        dismissPaymentSheet(true)
    }
}
