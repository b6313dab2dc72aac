/*
 * Carries the payment provider, card token and user id for a card deletion request, serialized to
 * JSON under snake_case keys and also passable through Android Parcels. The Parcel path writes and
 * reads the three nullable strings in one fixed order.
 */
package com.app.tgtg.model.remote.payment.request

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class DeleteCardRequest(
    @SerialName("payment_provider") val paymentProvider: String?,
    @SerialName("provider_token") val cardIdentifier: String?,
    @SerialName("user_id") val userId: String?
) : Parcelable {

    /**
     * Writes the fields in constructor order, and createFromParcel reads them back by position, so
     * both sides must change together.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(paymentProvider)
        parcel.writeString(cardIdentifier)
        parcel.writeString(userId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DeleteCardRequest> = object : Parcelable.Creator<DeleteCardRequest> {
            override fun createFromParcel(parcel: Parcel): DeleteCardRequest {
                return DeleteCardRequest(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<DeleteCardRequest?> {
                return arrayOfNulls(size)
            }
        }
    }
}
