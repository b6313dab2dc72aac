package app.checkout.callbacks

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import app.checkout.adyen.FailWithReason
import app.checkout.adyen.ItemActions
import app.checkout.adyen.PaymentState
import app.ui.LoadingPopup
import com.adyen.checkout.redirect.RedirectComponent
import com.app.tgtg.R
import com.app.tgtg.activities.checkout.viewmodels.PaymentViewModel
import com.app.tgtg.model.remote.order.AuthorizationPayload
import com.app.tgtg.model.remote.payment.PaymentMethods
import app.ui.CvcBottomSheet
import com.adyen.checkout.components.model.paymentmethods.PaymentMethod
import com.adyen.checkout.components.model.payments.Amount
import com.adyen.checkout.googlepay.GooglePayComponent
import app.payment.PaymentComponentFactory
import org.json.JSONObject
import com.braintreepayments.api.BraintreeClient
import com.braintreepayments.api.CardClient
import com.braintreepayments.api.ThreeDSecureClient
import com.braintreepayments.api.ThreeDSecureResult
import core.AppModule
import app.activity.PaidOrder
import app.checkout.adyen.AdyenAwaitAction
import app.checkout.adyen.AdyenBlik
import app.checkout.adyen.AdyenCreditCard
import app.checkout.adyen.AdyenDotPay
import app.checkout.adyen.AdyenGooglePay
import app.checkout.adyen.AdyenIdeal
import app.checkout.adyen.AdyenMbWay
import app.checkout.adyen.BraintreeCreditCard
import app.checkout.adyen.BraintreePayPal
import app.checkout.adyen.AdyenBiometrics
import app.callbacks2.CallbackDispatcher
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricManager.Authenticators.BIOMETRIC_STRONG
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import com.braintreepayments.api.PayPalCheckoutRequest
import com.braintreepayments.api.PayPalClient
import app.checkout.adyen.RedirectAction
import app.checkout.adyen.StoredCreditCard
import app.checkout.adyen.StoredCreditCardState
import app.util.HttpErrors
import com.adyen.checkout.blik.BlikComponent
import com.adyen.checkout.blik.BlikView
import com.adyen.checkout.card.CardComponent
import com.adyen.checkout.card.CardView
import com.adyen.checkout.components.model.paymentmethods.StoredPaymentMethod
import com.adyen.checkout.components.model.payments.response.Action
import com.adyen.checkout.components.model.payments.response.AwaitAction
import com.adyen.checkout.dotpay.DotpayComponent
import com.adyen.checkout.ideal.IdealComponent
import com.adyen.checkout.issuerlist.IssuerListSpinnerView
import com.adyen.checkout.mbway.MBWayComponent
import com.adyen.checkout.mbway.MBWayView
import com.app.tgtg.model.remote.payment.PaymentType
import com.braintreepayments.cardform.view.CardForm
import app.activity.PaidOrders
import com.app.tgtg.activities.checkout.viewmodels.EmbeddedCheckoutViewModel
import com.app.tgtg.model.remote.order.response.PaymentResponse

/**
 * The payment sheet (tag "EmbeddedPaymentFragment"): it pays the reserved order with the chosen
 * method and takes the answers that come back from third parties (activity results, redirects).
 */
class CheckoutFragment : InjectableBottomSheetDialog() {

    var loadingPopup: LoadingPopup? = null

    /** The 3-D Secure client of a card payment in progress; null when none is. */
    var threeDSecureClient: ThreeDSecureClient? = null

    private val redirect = RedirectComponent()

    val paymentViewModel: PaymentViewModel by lazy { ViewModelProvider(this).get(PaymentViewModel::class.java) }

    /** The Braintree client of the session's Braintree token; null without one. */
    @JvmField
    var brainTreeClient: BraintreeClient? = null

    /** The Google Pay component of a Google Pay payment under way. */
    @JvmField
    var googlePayComponent: GooglePayComponent? = null

    /** The card client of the last card tokenized. */
    var cardClient: CardClient? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.checkout_payment_sheet, container, false)
        binding = databinding.CheckoutBinding(view as androidx.coordinatorlayout.widget.CoordinatorLayout)
        view.findViewById<Button>(R.id.btnCancel).setOnClickListener { dismiss() }
        view.findViewById<Button>(R.id.btnPay).setOnClickListener { pay() }
        paymentViewModel.payment.observe(viewLifecycleOwner) { showPayment(it) }
        paymentViewModel.savedCard.observe(viewLifecycleOwner, EmbeddedCheckoutObserver(this, 0))
        requireArguments().getString(BRAIN_TREE_TOKEN)?.let { brainTreeClient = BraintreeClient(requireContext(), it) }
        // The details a redirect brings back are sent on; a redirect that could not start is told.
        redirect.observe(viewLifecycleOwner, PaymentRedirectObserver(this, 0))
        redirect.observeErrors(viewLifecycleOwner, CheckoutObserver(this, 0))
        return view
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): android.app.Dialog =
        super.onCreateDialog(savedInstanceState).apply { setOnKeyListener(BackKeyListener(this@CheckoutFragment)) }

    /** Back in the app while the wait for a third party shows (a bank app confirms there): the payment is read again. */
    override fun onResume() {
        super.onResume()
        val paymentId = paymentViewModel.getPaymentId()
        if (thirdPartyWait() != null && paymentId != null) paymentViewModel.refreshPayment(paymentId)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = requireArguments()
        // The amount the card check (3-D Secure) asks about.
        val checkout = setupPayment()
        paymentViewModel.quantity = checkout.selectedQuantity
        paymentViewModel.priceCalculations = listOfNotNull(checkout.priceCalculation(checkout.selectedQuantity))
        if (args.getBoolean(HAS_BEEN_REDIRECTED)) {
            checkPendingPayment()
        } else {
            val method = args.getParcelable<PaymentMethods>(SELECTED_PAYMENT_METHOD)
            view.findViewById<TextView>(R.id.tvPaymentStatus).text = method?.paymentType?.let { getString(it.titleResId) }
            method?.let { showMethod(it) }
        }
    }

    /**
     * Shows the chosen method's own input in the sheet, as its Adyen component or Braintree's card
     * form takes it; the pay button then sends what the component handed back, once it is valid.
     * The payment state starts as the method's.
     */
    private fun showMethod(method: PaymentMethods) {
        val container = binding!!.checkoutContainer
        val payButton = binding!!.payButton!!
        binding!!.payLabel.text = method.paymentType?.let { getString(it.titleResId) }
        val adyen = method.adyenPayload?.let { PaymentMethod.SERIALIZER.deserialize(JSONObject(it)) }
        val state: PaymentState? = when {
            method.paymentProvider == "BRAINTREE" && method.cardIdentifier != null -> StoredCreditCardState(method)
            method.paymentProvider == "BRAINTREE" && method.paymentType == PaymentType.PAYPAL -> BraintreePayPal(method)
            method.paymentProvider == "BRAINTREE" -> {
                val form = CardForm(requireContext())
                container.addView(form)
                binding!!.checkBox.visibility = View.VISIBLE
                HttpErrors.setClickListener(payButton, CardFormSubmitAction(this, form))
                BraintreeCreditCard(method)
            }
            behindBiometrics(method) -> AdyenBiometrics(method)
            method.cardIdentifier != null -> {
                val stored = StoredPaymentMethod().apply { type = "scheme"; id = method.cardIdentifier }
                CardComponent(stored).also { CardView(requireContext()).apply { container.addView(this) }.attach(it, viewLifecycleOwner) }
                    .also { it.observe(viewLifecycleOwner, BindingObserver(this, it, 0)) }
                payButton.isEnabled = false
                StoredCreditCard(stored)
            }
            adyen == null -> null
            else -> {
                payButton.isEnabled = method.paymentType == PaymentType.GOOGLEPAY
                when (method.paymentType) {
                    PaymentType.GOOGLEPAY -> AdyenGooglePay(adyen)
                    PaymentType.CREDITCARD -> AdyenCreditCard(adyen).also {
                        val card = CardComponent(adyen)
                        CardView(requireContext()).apply { container.addView(this) }.attach(card, viewLifecycleOwner)
                        card.observe(viewLifecycleOwner, BindingObserver(this, card, 0))
                    }
                    PaymentType.MBWAY -> AdyenMbWay(adyen).also {
                        val mbWay = MBWayComponent(adyen)
                        MBWayView(requireContext()).apply { container.addView(this) }.attach(mbWay, viewLifecycleOwner)
                        mbWay.observe(viewLifecycleOwner, CheckoutStateObserver(this, 0))
                    }
                    PaymentType.BLIK -> AdyenBlik(adyen).also {
                        val blik = BlikComponent(adyen)
                        BlikView(requireContext()).apply { container.addView(this) }.attach(blik, viewLifecycleOwner)
                        blik.observe(viewLifecycleOwner, CheckoutStateObserver(this, 1))
                    }
                    PaymentType.DOTPAY -> AdyenDotPay(adyen).also {
                        val dotpay = DotpayComponent(adyen)
                        IssuerListSpinnerView(requireContext()).apply { container.addView(this) }.attach(dotpay, viewLifecycleOwner)
                        dotpay.observe(viewLifecycleOwner, EmbeddedCheckoutObserver(this, 1))
                    }
                    PaymentType.IDEAL -> AdyenIdeal(adyen).also {
                        val ideal = IdealComponent(adyen)
                        IssuerListSpinnerView(requireContext()).apply { container.addView(this) }.attach(ideal, viewLifecycleOwner)
                        ideal.observe(viewLifecycleOwner, PaymentRedirectObserver(this, 1))
                    }
                    else -> null.also { payButton.isEnabled = true }
                }
            }
        }
        if (paymentViewModel.paymentState == null) paymentViewModel.paymentState = state
    }

    /**
     * Pays the reserved order with the chosen method: its provider's details (the provider's JSON
     * of the method) go with the pay call as the authorization.
     */
    fun pay() {
        val method = requireArguments().getParcelable<PaymentMethods>(SELECTED_PAYMENT_METHOD) ?: return showPaymentError()
        if (method.paymentProvider == "BRAINTREE" && method.cardIdentifier != null) {
            // A card saved with Braintree pays once its security code is entered again.
            CvcBottomSheet(requireContext(), method.lastFourDigits ?: "", getString(R.string.checkout_payment_pay), CvcEntryCallback(this, method)).show()
            return
        }
        if (method.paymentProvider == "BRAINTREE" && method.paymentType == PaymentType.PAYPAL) {
            // PayPal pays through its own flow; CallbackDispatcher authorizes the nonce of the account the buyer approved.
            val price = getTotalPrice()
            val request = PayPalCheckoutRequest(price?.value?.toPlainString() ?: "0").apply { setCurrencyCode(price?.currency ?: "") }
            PayPalClient(brainTreeClient).tokenizePayPalAccount(requireActivity(), request, CallbackDispatcher(this, 0))
            return
        }
        if (behindBiometrics(method)) {
            // A card kept behind biometrics pays once the user confirms it (BiometricAuthCallback).
            BiometricPrompt(this, ContextCompat.getMainExecutor(requireContext()), BiometricAuthCallback(this, method)).authenticate(
                BiometricPrompt.PromptInfo.Builder().setTitle(getString(R.string.checkout_enble_biometrics_title))
                    .setNegativeButtonText(getString(android.R.string.cancel)).setAllowedAuthenticators(BIOMETRIC_STRONG).build())
            return
        }
        if (method.paymentType == com.app.tgtg.model.remote.payment.PaymentType.GOOGLEPAY && method.adyenPayload != null) {
            // Google Pay pays through its own screen, once the device still offers it.
            val checkout = ViewModelProvider(requireActivity()).get(EmbeddedCheckoutViewModel::class.java)
            val price = checkout.priceCalculation(checkout.selectedQuantity)?.priceIncludingTaxes
            val amount = Amount().apply { currency = price?.currency ?: ""; value = price?.minorUnits ?: 0 }
            GooglePayComponent.PROVIDER.isAvailable(requireActivity().application,
                PaymentMethod.SERIALIZER.deserialize(JSONObject(method.adyenPayload)),
                PaymentComponentFactory(requireActivity(), this).createGooglePayConfiguration(amount, true),
                GooglePayAvailabilityCallback(this))
            return
        }
        prepare()
        authorize(AuthorizationPayload(false, method.paymentType?.name, "adyenAuthorizationPayload", method.adyenPayload))
    }

    /** Whether [method] is a saved Adyen card kept behind biometrics (not among the cards kept without) on a device that can confirm it. */
    private fun behindBiometrics(method: PaymentMethods) = method.cardIdentifier != null && method.cardIdentifier !in getCheckoutSettings().savedCardIds() &&
        BiometricManager.from(requireContext()).canAuthenticate(BIOMETRIC_STRONG) == BiometricManager.BIOMETRIC_SUCCESS

    /** Clears the payment step's error text. */
    fun clearErrors() {
        view?.findViewById<TextView>(R.id.tvPaymentStatus)?.text = ""
    }

    /** Shows the loading popup over the sheet. */
    fun showLoading() {
        val popup = loadingPopup ?: LoadingPopup(requireContext()).also { loadingPopup = it }
        popup.showAnchored(view)
    }

    /** Sends a further authorization step of the payment under way, or pays the order with it. */
    fun submitAuthorization(payload: AuthorizationPayload) = authorize(payload)

    /** A provider step failed with [error]: the user is told. */
    fun showError(error: Exception) = showError()

    /** A card's 3-D Secure check is about to start: the loading popup shows meanwhile. */
    fun prepareThreeDSecure() = showLoading()

    /** Whether the payment of this sheet was captured. */
    private var paid = false

    /** Goes on after a question to the user was answered: paying with the chosen method, or closing the sheet once paid. */
    fun proceedWith(paymentMethodId: String) {
        if (paid) closeSheet(true) else pay()
    }

    /**
     * Closed once paid, the paid order is told to the screens (they open its success screen). Closed
     * before its payment went through (cancel, back, a cancelled wait or a failed step), the screen
     * shows the checkout again in its cancel mode, which gives the reserved order up.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        val state = paymentViewModel.paymentState
        if (state is PaymentState.SuccessState) return PaidOrders.events.onNext(PaidOrder(state.orderId))
        val checkout = setupPayment()
        val item = checkout.item ?: return
        val orderId = checkout.orderId ?: return
        (activity as? ItemActions)?.setItemFavorite(item, orderId, false)
    }

    /** Closes the sheet; [paid] tells whether the payment went through. */
    fun closeSheet(paid: Boolean) {
        dismissAllowingStateLoss()
    }

    /**
     * The payment's state: with a captured one the sheet closes (see onDismiss); a failed one says
     * so and the pay button works again.
     */
    fun showPayment(payment: PaymentResponse?) {
        val status = view?.findViewById<TextView>(R.id.tvPaymentStatus) ?: return
        if (payment?.state == "CAPTURED" || payment?.state == "FAILED") thirdPartyWait()?.dismissAllowingStateLoss()
        when (payment?.state) {
            "CAPTURED" -> {
                paymentViewModel.paymentState = PaymentState.SuccessState(payment.orderId!!)
                paid = true
                // A card the payment saved may be confirmed with biometrics next time: the sheet asks first (EmbeddedCheckoutObserver 0).
                if (!paymentViewModel.offerBiometrics(payment.paymentId)) dismissAllowingStateLoss()
            }
            "FAILED" -> {
                paymentViewModel.paymentState = FailWithReason(payment.failureReason)
                status.text = getString(R.string.checkout_payment_failed, payment.failureReason ?: "")
            }
            null -> showPaymentError()
            else -> {
                val action = payment.payload?.let { Action.SERIALIZER.deserialize(JSONObject(it)) }
                if (action != null && action !is AwaitAction) {
                    // The bank's page is opened once; the shopper comes back through the return address.
                    if (paymentViewModel.paymentState !is RedirectAction) redirectTo(action)
                } else {
                    if (action is AwaitAction) paymentViewModel.paymentState = AdyenAwaitAction(action)
                    status.setText(R.string.checkout_payment_pending)
                    showThirdPartyWait(payment.orderId)
                }
            }
        }
        if (payment?.state != "CAPTURED") view?.findViewById<Button>(R.id.btnPay)?.isEnabled = true
    }

    /**
     * Sends the user to the page of a redirect action. What is needed to go on is kept: the payment
     * for the return (12 minutes), and the sheet's arguments should the screen be made again.
     */
    private fun redirectTo(action: Action) {
        val args = requireArguments()
        paymentViewModel.paymentState = RedirectAction(action)
        isRedirecting = true
        getCheckoutSettings().setResumeData(System.currentTimeMillis(), paymentViewModel.getPaymentId())
        AppModule.instance.setPendingPayment(AppModule.PendingPayment(args.getParcelable(SELECTED_PAYMENT_METHOD),
            args.getString(RETURN_URL), args.getBoolean(IS_DONATION), args.getString(ITEM_ID), true))
        redirect.handleAction(requireActivity(), action)
    }

    /** The payment waits on a third party: the full-screen wait shows (once), from which the user can cancel; a settled payment closes it. */
    fun showThirdPartyWait(orderId: String?) {
        if (thirdPartyWait() != null) return
        val method = requireArguments().getParcelable<PaymentMethods>(SELECTED_PAYMENT_METHOD)
        app.ui.WaitForThirdPartyDialog().apply {
            arguments = bundleOf("orderId" to orderId).apply { method?.paymentType?.let { putInt("logo", it.iconResId) } }
        }.show(parentFragmentManager, "WaitForThirdPartyDialog")
    }

    private fun thirdPartyWait() = parentFragmentManager.findFragmentByTag("WaitForThirdPartyDialog") as app.ui.WaitForThirdPartyDialog?

    /**
     * The answer of a payment app started for a result: a cancelled one closes the sheet. Google
     * Pay's goes to its component, whose state (MultiCaseObserver 0) authorizes the payment.
     */
    fun handleActivityResult(resultCode: Int, data: Intent?) {
        val googlePay = googlePayComponent
        if (resultCode != Activity.RESULT_OK || data == null) {
            dismissAllowingStateLoss()
        } else if (googlePay != null) {
            googlePayComponent = null
            googlePay.observe(viewLifecycleOwner, MultiCaseObserver(this, 0))
            googlePay.handleActivityResult(resultCode, data)
        } else {
            checkPendingPayment()
        }
    }

    /** A Braintree redirect came back: the payment is looked up again. */
    fun handleBraintreeResult() {
        checkPendingPayment()
    }

    /** Looks at the payment handed to a third party again, and shows where it stands; without one the sheet closes. */
    fun checkPendingPayment() {
        val pending = AppModule.instance.pendingPayment()
        if (pending.itemId == null || pending.itemId != requireArguments().getString(ITEM_ID)) {
            dismissAllowingStateLoss()
            return
        }
        AppModule.instance.setPendingPayment(AppModule.PendingPayment())
        val paymentId = paymentViewModel.getPaymentId() ?: getCheckoutSettings().getResumeData().paymentId
        if (paymentId == null) {
            view?.findViewById<TextView>(R.id.tvPaymentStatus)?.setText(R.string.checkout_payment_unavailable)
        } else {
            paymentViewModel.refreshPayment(paymentId)
        }
    }

    /** The card check is over: a passed one pays with its verified nonce, a failed or cancelled one closes the sheet. */
    fun onThreeDSecureResult(result: ThreeDSecureResult?, error: Exception?) {
        threeDSecureClient = null
        if (error != null || result == null) {
            dismissAllowingStateLoss()
        } else {
            ThreeDSecureCallback(this).a(result, null)
        }
    }

    /** Hides the loading popup of a payment step. */
    fun hideLoading() {
        loadingPopup?.dismissLoader()
    }

    /** Tells the user that the payment step failed. */
    fun showPaymentError() {
        view?.findViewById<TextView>(R.id.tvPaymentStatus)?.setText(R.string.generic_err_undefined_error)
    }

    /** Sends the provider's authorization: the first pays the reserved order, later ones go to the payment under way. */
    fun authorize(payload: AuthorizationPayload) {
        val provider = if (payload.authority?.startsWith("braintree") == true) "BRAINTREE" else "ADYEN"
        val paymentId = paymentViewModel.getPaymentId()
        if (paymentId != null) return paymentViewModel.submitAuthorization(paymentId, provider, payload)
        // The first authorization pays the order the checkout sheet reserved.
        val orderId = ViewModelProvider(requireActivity()).get(EmbeddedCheckoutViewModel::class.java).orderId ?: return showPaymentError()
        paymentViewModel.payOrder(orderId, provider, payload)
    }

    /** Takes the redirects of Adyen payments. */
    fun redirectComponent(): RedirectComponent = redirect

    /** The card form's views, while the card component shows it (BindingObserver 0); null otherwise. */
    @JvmField
    var binding: databinding.CheckoutBinding? = null

    val viewModel: PaymentViewModel
        get() = paymentViewModel

    /** Before an authorization is sent: the pay button waits for its answer. */
    fun prepare() {
        view?.findViewById<Button>(R.id.btnPay)?.isEnabled = false
    }

    fun showError() = showPaymentError()

    /** Whether an Adyen payment went to another app or page and its answer is awaited. */
    @JvmField
    var isRedirecting = false

    fun setLoading(loading: Boolean) = if (loading) showLoading() else hideLoading()

    fun hideErrorState() = clearErrors()

    /** What the order costs with the quantity chosen in the checkout sheet; null before it is priced. */
    fun getTotalPrice(): com.app.tgtg.model.remote.payment.Price? {
        val checkout = ViewModelProvider(requireActivity()).get(EmbeddedCheckoutViewModel::class.java)
        return checkout.priceCalculation(checkout.selectedQuantity)?.priceIncludingTaxes
    }

    /** The sheet's header: the payment method's title and the amount to pay. */
    fun setPaymentHeader(titleResId: Int, price: String) {
        view?.findViewById<TextView>(R.id.tvPaymentStatus)?.text = getString(R.string.checkout_payment_header, getString(titleResId), price)
    }

    /** Where the sheet finds the payment data kept to pay with again. */
    fun getCheckoutSettings() = settings.AppSettings2

    /** Pays with the payment method [paymentMethodId] that was kept. */
    fun submitPayment(paymentMethodId: String) = proceedWith(paymentMethodId)

    /** Nothing is left to pay with: the sheet closes. */
    fun finishPayment() = closeSheet(false)

    /** The pay button's text: the payment method's title and the amount. */
    fun updatePayButtonText(titleResId: Int, price: String) {
        view?.findViewById<Button>(R.id.btnPay)?.text = getString(R.string.checkout_payment_header, getString(titleResId), price)
    }

    /** The pay button of the sheet follows the card form's one. */
    fun updatePayButtonState() {
        val payButton = binding?.payButton ?: return
        view?.findViewById<Button>(R.id.btnPay)?.isEnabled = payButton.isEnabled
    }

    /** The biometric prompt failed: the user is told. */
    fun showAuthError() = showPaymentError()

    /** The checkout the payment is set up for (it holds the reserved order). */
    fun setupPayment(): EmbeddedCheckoutViewModel = ViewModelProvider(requireActivity()).get(EmbeddedCheckoutViewModel::class.java)

    /** The item whose order is paid. */
    val reservationId: String?
        get() = requireArguments().getString(ITEM_ID)

    /** Nothing to pay for: the sheet closes. */
    fun abortPayment() = closeSheet(false)

    /** Lays the sheet out again after its content changed. */
    fun updateLayout() {
        view?.requestLayout()
    }

    fun submitPayment(payload: AuthorizationPayload) = authorize(payload)

    companion object {
        const val REQUEST_CODE = 0
        const val SELECTED_PAYMENT_METHOD = "selectedPaymentMethod"
        const val RETURN_URL = "returnUrl"
        const val IS_DONATION = "isDonation"
        const val RESUMED = "resumed"
        const val ITEM_ID = "itemId"
        const val HAS_BEEN_REDIRECTED = "hasBeenRedirected"
        const val BRAIN_TREE_TOKEN = "brainTreeToken"

        @JvmStatic
        fun newInstance(
            selectedPaymentMethods: PaymentMethods?,
            returnUrl: String?,
            isDonation: Boolean,
            resumed: Boolean,
            itemId: String?,
            hasBeenRedirected: Boolean,
            brainTreeToken: String?
        ): CheckoutFragment = CheckoutFragment().apply {
            arguments = bundleOf(
                SELECTED_PAYMENT_METHOD to selectedPaymentMethods,
                RETURN_URL to returnUrl,
                IS_DONATION to isDonation,
                RESUMED to resumed,
                ITEM_ID to itemId,
                HAS_BEEN_REDIRECTED to hasBeenRedirected,
                BRAIN_TREE_TOKEN to brainTreeToken
            )
        }
    }
}
