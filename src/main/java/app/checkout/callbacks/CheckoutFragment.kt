package app.checkout.callbacks

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import app.ui.LoadingPopup
import com.adyen.checkout.redirect.RedirectComponent
import com.app.tgtg.R
import com.app.tgtg.activities.checkout.viewmodels.PaymentViewModel
import com.app.tgtg.model.remote.order.AuthorizationPayload
import com.app.tgtg.model.remote.payment.PaymentMethods
import com.braintreepayments.api.ThreeDSecureClient
import com.braintreepayments.api.ThreeDSecureResult
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import core.AppModule

/**
 * The payment sheet (tag "EmbeddedPaymentFragment"): it pays the reserved order with the chosen
 * method and takes the answers that come back from third parties (activity results, redirects).
 */
class CheckoutFragment : BottomSheetDialogFragment() {

    var loadingPopup: LoadingPopup? = null

    /** The 3-D Secure client of a card payment in progress; null when none is. */
    var threeDSecureClient: ThreeDSecureClient? = null

    private val redirect = RedirectComponent()

    val paymentViewModel: PaymentViewModel by lazy { ViewModelProvider(this).get(PaymentViewModel::class.java) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.checkout_payment_sheet, container, false)
        view.findViewById<Button>(R.id.btnCancel).setOnClickListener { dismiss() }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = requireArguments()
        if (args.getBoolean(HAS_BEEN_REDIRECTED)) {
            checkPendingPayment()
        } else {
            view.findViewById<TextView>(R.id.tvPaymentStatus).setText(R.string.checkout_payment_unavailable)
        }
    }

    /** The answer of a payment app started for a result: a cancelled one closes the sheet. */
    fun handleActivityResult(resultCode: Int, data: Intent?) {
        if (resultCode != Activity.RESULT_OK || data == null) {
            dismissAllowingStateLoss()
        } else {
            checkPendingPayment()
        }
    }

    /** A Braintree redirect came back: the payment is looked up again. */
    fun handleBraintreeResult() {
        checkPendingPayment()
    }

    /** Looks at the payment handed to a third party; without one the sheet closes. */
    fun checkPendingPayment() {
        val pending = AppModule.instance.pendingPayment()
        if (pending.itemId == null || pending.itemId != requireArguments().getString(ITEM_ID)) {
            dismissAllowingStateLoss()
            return
        }
        AppModule.instance.setPendingPayment(AppModule.PendingPayment())
        view?.findViewById<TextView>(R.id.tvPaymentStatus)?.setText(R.string.checkout_payment_unavailable)
    }

    /** The card check is over: a failed or cancelled one closes the sheet. */
    fun onThreeDSecureResult(result: ThreeDSecureResult?, error: Exception?) {
        threeDSecureClient = null
        if (error != null || result == null) {
            dismissAllowingStateLoss()
        } else {
            checkPendingPayment()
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

    /** Sends the provider's authorization of the payment under way; without one the step fails. */
    fun authorize(payload: AuthorizationPayload) {
        val paymentId = paymentViewModel.getPaymentId() ?: return showPaymentError()
        val provider = if (payload.authority?.startsWith("braintree") == true) "BRAINTREE" else "ADYEN"
        paymentViewModel.submitAuthorization(paymentId, provider, payload)
    }

    /** Takes the redirects of Adyen payments. */
    fun redirectComponent(): RedirectComponent = redirect

    companion object {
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
