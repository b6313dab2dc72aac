/*
 * Carries the user id for a request that lists active orders. It is serialized to JSON under
 * user_id and passed between Android components as a Parcelable whose parcel holds only that
 * nullable string.
 */
package com.app.tgtg.model.remote.order.request

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ListActiveOrdersRequest(

    @SerialName("user_id")
    var userId: String?,

    ) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(userId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ListActiveOrdersRequest> = object : Parcelable.Creator<ListActiveOrdersRequest> {
            override fun createFromParcel(parcel: Parcel): ListActiveOrdersRequest {
                // Reads the one string that writeToParcel wrote, so an id written as null comes
                // back as null.
                return ListActiveOrdersRequest(parcel.readString())
            }

            override fun newArray(size: Int): Array<ListActiveOrdersRequest?> {
                return arrayOfNulls(size)
            }
        }
    }
}
