package com.app.tgtg.model.remote.item.requests

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

/**
 * page counts from 0; size is the number of entries per page.
 */
@Serializable
data class Paging(
    var page: Int = 0,
    var size: Int = 0
) : Parcelable {

    /**
     * ListOrdersRequest writes this inline, so createFromParcel must read the same two ints in the
     * same order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(page)
        parcel.writeInt(size)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Paging> = object : Parcelable.Creator<Paging> {
            override fun createFromParcel(parcel: Parcel): Paging {
                return Paging(parcel.readInt(), parcel.readInt())
            }

            override fun newArray(size: Int): Array<Paging?> {
                return arrayOfNulls(size)
            }
        }
    }
}
