/*
 * Carries a yes-or-no answer on whether the user would buy again. It is sent as JSON under
 * would_buy_again and can be parcelled between Android components.
 */
package com.app.tgtg.model.remote.order.request

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class WouldBuyAgainRequest(

    @SerialName("would_buy_again")
    var wouldBuyAgain: Boolean,

    ) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The boolean is stored as an int, 1 for true and 0 for false.
        parcel.writeInt(if (wouldBuyAgain) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WouldBuyAgainRequest> = object : Parcelable.Creator<WouldBuyAgainRequest> {
            override fun createFromParcel(parcel: Parcel): WouldBuyAgainRequest {
                // Any nonzero int reads back as true, so the 1 or 0 written by writeToParcel gives
                // back the original value.
                return WouldBuyAgainRequest(parcel.readInt() != 0)
            }

            override fun newArray(size: Int): Array<WouldBuyAgainRequest?> {
                return arrayOfNulls(size)
            }
        }
    }
}
