package com.app.tgtg.model.remote.payment

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * One payment method (the plural is the server's name). providerType tells a saved card
 * ("adyenSavedPaymentMethod") from a method to set up ("adyenPaymentMethod"); adyenPayload is the
 * provider's own JSON description of the method.
 */
@Parcelize
@Serializable
data class PaymentMethods(
    @SerialName("payment_provider")
    val paymentProvider: String? = null,
    @SerialName("provider_type")
    val providerType: String? = null,
    @SerialName("payment_type")
    val paymentType: PaymentType? = null,
    @SerialName("card_identifier")
    val cardIdentifier: String? = null,
    @SerialName("last_four_digits")
    val lastFourDigits: String? = null,
    @SerialName("card_status")
    val cardStatus: CardStatus? = null,
    @SerialName("adyen_payload")
    val adyenPayload: String? = null,
    @SerialName("recurring_info")
    val recurringInfo: RecurringInfo? = null
) : Parcelable
