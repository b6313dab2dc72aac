package requests

import app.config.RemoteConfig
import com.app.tgtg.model.remote.payment.PaymentType
import com.app.tgtg.model.remote.payment.request.PaymentMethodsRequest
import com.app.tgtg.model.remote.payment.request.PaymentMethodsRequestItem
import java.util.Locale
import settings.AppSettings2

/** Builds the payment requests the app sends. */
object PaymentRequests {

    /**
     * Asks for the saved methods of the Adyen types this app supports (Google Pay only when Google
     * Play was found available, Blik and Dotpay as the Polish experiment says) and for vouchers.
     */
    fun paymentMethodsRequest(): PaymentMethodsRequest {
        val adyenTypes = arrayListOf(
            PaymentType.CREDITCARD.name, PaymentType.SOFORT.name, PaymentType.IDEAL.name,
            PaymentType.PAYPAL.name, PaymentType.BCMCMOBILE.name, PaymentType.BCMCCARD.name,
            PaymentType.VIPPS.name, PaymentType.TWINT.name, PaymentType.MBWAY.name, PaymentType.SWISH.name
        )
        if (AppSettings2.appsettings.getBoolean("_googlePlayAvailable", false)) {
            adyenTypes.add(PaymentType.GOOGLEPAY.name)
        }
        when (RemoteConfig.store.getString("Polish_Payment_Method").uppercase(Locale.ROOT)) {
            "B" -> adyenTypes.add(PaymentType.BLIK.name)
            "C" -> {
                adyenTypes.add(PaymentType.BLIK.name)
                adyenTypes.add(PaymentType.DOTPAY.name)
            }
        }
        return PaymentMethodsRequest(
            arrayListOf(
                PaymentMethodsRequestItem("ADYEN", adyenTypes),
                PaymentMethodsRequestItem("VOUCHER", arrayListOf(PaymentType.VOUCHER.name))
            )
        )
    }
}
