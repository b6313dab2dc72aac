/*
 * Wraps a VAT rate as a single Double so it can be serialized with kotlinx.serialization and
 * passed between Android components as a Parcelable.
 */
package com.app.tgtg.model.remote.order

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class VatPercentage(
    val value: Double
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The parcel holds only this one Double, and createFromParcel reads it back with
        // readDouble, so both sides must change together.
        parcel.writeDouble(value)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VatPercentage> = object : Parcelable.Creator<VatPercentage> {
            override fun createFromParcel(parcel: Parcel): VatPercentage {
                return VatPercentage(parcel.readDouble())
            }

            override fun newArray(size: Int): Array<VatPercentage?> {
                return arrayOfNulls(size)
            }
        }
    }
}
