/*
 * Request body for listing a user's orders, with optional paging, serialized to JSON under user_id
 * and paging and parcelable for Android. writeToParcel and createFromParcel must read and write in
 * the same order: the id string, then an int flag, then the Paging fields only when that flag is
 * 1.
 */
package com.app.tgtg.model.remote.order.request

import android.os.Parcel
import android.os.Parcelable
import com.app.tgtg.model.remote.item.requests.Paging
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ListOrdersRequest(

    @SerialName("user_id")
    var userId: String? = null,

    @SerialName("paging")
    var paging: Paging? = null,

    ) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(userId)
        val paging = this.paging
        // A leading int marks whether paging is present
        if (paging == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            paging.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ListOrdersRequest> = object : Parcelable.Creator<ListOrdersRequest> {
            override fun createFromParcel(parcel: Parcel): ListOrdersRequest {
                // A flag of 0 gives null paging. Any other value makes Paging.CREATOR read the
                // nested fields from the current parcel position.
                return ListOrdersRequest(
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else Paging.CREATOR.createFromParcel(parcel)
                )
            }

            override fun newArray(size: Int): Array<ListOrdersRequest?> {
                return arrayOfNulls(size)
            }
        }
    }
}
