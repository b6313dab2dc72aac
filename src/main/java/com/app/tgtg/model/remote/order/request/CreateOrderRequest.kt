/*
 * Request body for creating an order that holds only the item count; it serializes to JSON and
 * round-trips through a Parcel as one Int.
 */
package com.app.tgtg.model.remote.order.request

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CreateOrderRequest(
    @SerialName("item_count")
    var quantity: Int
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(quantity)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CreateOrderRequest> = object : Parcelable.Creator<CreateOrderRequest> {
            override fun createFromParcel(parcel: Parcel): CreateOrderRequest {
                // Reads the single Int that writeToParcel wrote, so reads and writes must stay in
                // the same order.
                return CreateOrderRequest(parcel.readInt())
            }

            override fun newArray(size: Int): Array<CreateOrderRequest?> {
                return arrayOfNulls(size)
            }
        }
    }
}
