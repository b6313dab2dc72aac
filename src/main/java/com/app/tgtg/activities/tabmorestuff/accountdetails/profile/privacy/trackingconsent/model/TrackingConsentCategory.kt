package com.app.tgtg.activities.tabmorestuff.accountdetails.profile.privacy.trackingconsent.model

import androidx.annotation.StringRes

/** One kind of tracking the user can consent to, with the texts that explain it. */
data class TrackingConsentCategory(
    val key: String,
    @StringRes val header: Int,
    @StringRes val description: Int,
    val descriptions: List<TrackingConsentDescription>,
)
