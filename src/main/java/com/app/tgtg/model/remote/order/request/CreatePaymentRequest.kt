/*
 * Request body that carries an Authorization for creating a payment; parceling hands the work to
 * that nested object.
 */
package com.app.tgtg.model.remote.order.request

import android.os.Parcel
import android.os.Parcelable
import com.app.tgtg.model.remote.order.Authorization
import kotlinx.serialization.Serializable

@Serializable
data class CreatePaymentRequest(
    var authorization: Authorization
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Writes the Authorization's data straight into this parcel with no wrapper or null
        // marker, so createFromParcel must read it back from the same position through
        // Authorization.CREATOR.
        authorization.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CreatePaymentRequest> = object : Parcelable.Creator<CreatePaymentRequest> {
            override fun createFromParcel(parcel: Parcel): CreatePaymentRequest {
                return CreatePaymentRequest(Authorization.CREATOR.createFromParcel(parcel))
            }

            override fun newArray(size: Int): Array<CreatePaymentRequest?> {
                return arrayOfNulls(size)
            }
        }
    }
}
