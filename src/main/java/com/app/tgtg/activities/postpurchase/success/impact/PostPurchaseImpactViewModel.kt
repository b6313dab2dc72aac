/*
 * Gives the impact screen its navigation destinations from saved state and the user's impact,
 * which is rebuilt from per-user settings keys on every read.
 */
package com.app.tgtg.activities.postpurchase.success.impact

import analytics.Analytics
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.app.tgtg.model.remote.user.response.Impact
import session.UserSession
import settings.AppSettings2 as AppSettings

class PostPurchaseImpactViewModel(
    var savedStateHandle: SavedStateHandle,
    val tracker : Analytics
) : ViewModel() {

    /**
     * Falls back to a one-item list when nothing is stored, so an empty list only comes from saved
     * state.
     */
    val destinations: ArrayList<String>
        get() = savedStateHandle["DESTINATIONS"] ?: arrayListOf("Nothing")

	val impact: Impact
		get()
		{
			val userId = UserSession.instance.currentUser.userId
			val magicBagCount: Int = AppSettings.settings.getInt(userId + "_magicBagCount", 0)
			val hasClickedOnImpactPrompt: Boolean = AppSettings.settings.getBoolean(userId + "_hasClickedOnImpactPrompt",
					false)
			return Impact(magicBagCount, hasClickedOnImpactPrompt)
		}
}
