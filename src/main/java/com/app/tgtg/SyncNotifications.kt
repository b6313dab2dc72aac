package com.app.tgtg

import app.network.api.ApiClient
import kotlinx.coroutines.CoroutineScope
import session.UserSession

/** Sends the device's notification permission when the signed-in user's push choice differs from it. */
suspend fun syncNotifications(scope: CoroutineScope, notificationsEnabled: Boolean) {
    val session = UserSession.instance
    val client = ApiClient.instance ?: ApiClient(true, true).also { ApiClient.instance = it }
    // A session whose log-in brought no user loads it first, so no call sends an empty one.
    if (session.currentUser.userId.isEmpty()) session.currentUser = client.apiService.getUserData()
    val user = session.currentUser
    if (user.wantsPushNotifications != notificationsEnabled) {
        session.currentUser = client.apiService.updateUser(user.copy(wantsPushNotifications = notificationsEnabled))
    }
}
