/*
 * Handles the process lifecycle: on each start event it logs an app open through Analytics and,
 * for a logged-in user, launches a coroutine in a fresh LoginScope. That coroutine passes the
 * scope and the current notification permission flag to syncNotifications. The other callbacks do
 * nothing.
 */
package com.app.tgtg

import analytics.Analytics
import android.content.Context
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.launch
import login.LoginScope
import session.UserSession

class AppLifecycleListener(val context: Context) : DefaultLifecycleObserver {
    override fun onCreate(owner: LifecycleOwner) {}
    override fun onResume(owner: LifecycleOwner) {}
    override fun onPause(owner: LifecycleOwner) {}
    override fun onStop(owner: LifecycleOwner) {}
    override fun onDestroy(owner: LifecycleOwner) {}
    override fun onStart(owner: LifecycleOwner) {
        Analytics.logAppOpen()
        val sessionManager = UserSession.instance

        if (sessionManager.isLoggedIn) {
            val loginScope = LoginScope()
            // Read the permission state before launching so the coroutine gets the current value
            val areNotificationsEnabled = NotificationManagerCompat.from(context).areNotificationsEnabled()
            // The same loginScope serves as the coroutine's scope and as an argument to
            // syncNotifications.
            loginScope.launch {
                syncNotifications(loginScope, areNotificationsEnabled)
            }
        }
    }
}
