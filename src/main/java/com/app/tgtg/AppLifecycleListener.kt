package com.app.tgtg

import analytics.AnalyticsTracker
import android.content.Context
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.launch
import login.LoginScope
import session.UserSession

class AppLifecycleListener(val context: Context) : DefaultLifecycleObserver {
    override fun d(owner: LifecycleOwner) {}
    override fun b(owner: LifecycleOwner) {}
    override fun a(owner: LifecycleOwner) {}
    override fun f(owner: LifecycleOwner) {}
    override fun e(owner: LifecycleOwner) {}
    /**
     * Every call logs an app open. Notification sync runs only when the session is logged in, and
     * it is skipped otherwise.
     */
    override fun g(owner: LifecycleOwner) {
        AnalyticsTracker.logAppOpen()
        val sessionManager = UserSession.instance

        if (sessionManager.isLoggedIn) {
            // A new LoginScope is made on each call. The sync coroutine runs in it and is also
            // handed that same scope.
            val loginScope = LoginScope()
            // Read the permission state before launching so the coroutine gets the current value
            val areNotificationsEnabled = NotificationManagerCompat.from(context).areNotificationsEnabled()
            loginScope.launch {
                syncNotifications(loginScope, areNotificationsEnabled)
            }
        }
    }
}
