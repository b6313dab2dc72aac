package com.app.tgtg.activities.tabmorestuff.accountdetails.profile.privacy.trackingconsent.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** One paragraph of a tracking consent category (a string resource) and its bullet points. */
@Parcelize
data class TrackingConsentDescription(val description: Int, val bullets: ArrayList<Int>) : Parcelable
