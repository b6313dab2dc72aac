/*
 * Holds a user's item preferences, an on/off flag plus three string lists, and converts them to
 * and from JSON and an Android Parcel. Because of @Required, decoding fails unless all four keys
 * are present in the JSON. Parcelling writes and reads the fields in a fixed order, so
 * writeToParcel and CREATOR must be changed together.
 */
package com.app.tgtg.model.remote

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Required
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

@Serializable
data class UserItemPreferences(
  @Required
  var enabled: Boolean = false,
  @Required
  @SerialName("item_categories")
  var itemCategories: ArrayList<String> = arrayListOf(),
  @Required
  @SerialName("diet_categories")
  var dietCategories: ArrayList<String> = arrayListOf(),
  @Required
  @SerialName("collection_time_ranges")
  var collectionTimeRanges: ArrayList<String> = arrayListOf(),
) : Parcelable {

  /**
   * Wraps each list in a new ArrayList so that editing the copy's lists leaves this instance's
   * lists untouched.
   */
  fun copy(): UserItemPreferences {
    return UserItemPreferences(
      enabled,
      ArrayList(itemCategories),
      ArrayList(dietCategories),
      ArrayList(collectionTimeRanges),
    )
  }

  fun toJson(): String {
    return Json.encodeToString(serializer(), this)
  }

  companion object {

    @JvmField
    val CREATOR = object : Parcelable.Creator<UserItemPreferences> {
      override fun createFromParcel(parcel: Parcel): UserItemPreferences {
        // Reads the values in the order writeToParcel writes them, and any non-zero int becomes
        // true.
        return UserItemPreferences(
          parcel.readInt() != 0,
          parcel.createStringArrayList()!!,
          parcel.createStringArrayList()!!,
          parcel.createStringArrayList()!!,
        )
      }

      override fun newArray(size: Int): Array<UserItemPreferences?> {
        return arrayOfNulls(size)
      }
    }

    @JvmStatic
    fun fromJson(s: String): UserItemPreferences {
      return Json.decodeFromString(serializer(), s)
    }
  }

  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    // Writes the flag as 1 or 0, because a Parcel is read back here as an int.
    parcel.writeInt(if (enabled) 1 else 0)
    parcel.writeStringList(itemCategories)
    parcel.writeStringList(dietCategories)
    parcel.writeStringList(collectionTimeRanges)
  }
}
