package com.app.tgtg

import app.network.api.ApiClient
import kotlinx.coroutines.CoroutineScope
import session.UserSession

/** Sends the device's notification permission when the signed-in user's push choice differs from it. */
suspend fun syncNotifications(scope: CoroutineScope, notificationsEnabled: Boolean) {
    val session = UserSession.instance
    val user = session.currentUser
    if (user.wantsPushNotifications != notificationsEnabled) {
        val client = ApiClient.instance ?: ApiClient(true, true).also { ApiClient.instance = it }
        session.currentUser = client.apiService.updateUser(user.copy(wantsPushNotifications = notificationsEnabled))
    }
}
