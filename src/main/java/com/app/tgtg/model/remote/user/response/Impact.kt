/*
 * Carries a user's magic bag count and impact prompt flag, decoded from JSON and passed between
 * Android components as a Parcelable.
 */
package com.app.tgtg.model.remote.user.response

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Impact(
    @SerialName("magic_bag_count")
    var magicBagCount :Int,

    @SerialName("has_clicked_on_impact_prompt")
    var hasClickedOnImpactPrompt : Boolean
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Impact> = object : Parcelable.Creator<Impact> {
            override fun createFromParcel(parcel: Parcel): Impact {
                // Reads the fields in the order writeToParcel wrote them; the flag arrives as an
                // Int, so any nonzero value gives true.
                return Impact(parcel.readInt(), parcel.readInt() != 0)
            }

            override fun newArray(size: Int): Array<Impact?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(magicBagCount)
        // Writes the flag as 1 or 0 because createFromParcel reads it back with readInt.
        out.writeInt(if (hasClickedOnImpactPrompt) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }
}
