package com.app.tgtg.model.remote.order

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * An authorization payload and the provider ("ADYEN", "BRAINTREE", ...) it is meant for.
 */
@Serializable
data class Authorization(
    @SerialName("payment_provider")
    val paymentProvider: String?,
    @SerialName("authorization_payload")
    val authorizationPayload: AuthorizationPayload?
) : Parcelable {

    /**
     * CreatePaymentRequest writes this inline, so createFromParcel must read the same fields in
     * the same order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(paymentProvider)
        parcel.writeParcelable(authorizationPayload, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Authorization> = object : Parcelable.Creator<Authorization> {
            override fun createFromParcel(parcel: Parcel): Authorization {
                return Authorization(
                    parcel.readString(),
                    parcel.readParcelable(AuthorizationPayload::class.java.classLoader)
                )
            }

            override fun newArray(size: Int): Array<Authorization?> {
                return arrayOfNulls(size)
            }
        }
    }
}
