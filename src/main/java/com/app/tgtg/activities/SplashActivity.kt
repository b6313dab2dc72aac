package com.app.tgtg.activities

import android.content.Intent
import android.os.Bundle
import app.activity.InjectableActivity
import app.activity.updateStartupData
import app.callbacks2.CallbackDispatcher
import com.app.tgtg.activities.access.landing.LandingActivity
import com.app.tgtg.activities.main.MainActivity
import com.google.android.play.core.appupdate.AppUpdateManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.job
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import repository.UserRepository
import session.AppConfig
import session.UserSession
import kotlin.coroutines.CoroutineContext

/**
 * The launcher: checks for a forced update, sends the startup data to the server and opens the
 * screen the user's state calls for: the main screen for a signed-in user, else the landing screen.
 */
class SplashActivity : InjectableActivity(), CoroutineScope {

    /** Cancelled with the activity: a recreated activity sends the startup call again. */
    override val coroutineContext: CoroutineContext = SupervisorJob() + Dispatchers.Main

    /** Set by the activity component when the activity's context becomes available. */
    lateinit var userService: UserRepository

    lateinit var updateManager: AppUpdateManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        updateManager = AppConfig.instance.appUpdateManager(this)
        updateManager.appUpdateInfo.addOnSuccessListener(CallbackDispatcher(this, 2))
        updateStartupData(true)
        // The next screen opens once the startup call (and its one retry) has ended: it shows what
        // the answer brought, such as the panic banner.
        val startup = coroutineContext.job
        launch {
            do {
                val calls = startup.children.filter { it !== coroutineContext.job }.toList()
                calls.joinAll()
            } while (calls.isNotEmpty())
            val next = if (UserSession.instance.isLoggedIn) MainActivity::class.java else LandingActivity::class.java
            startActivity(Intent(this@SplashActivity, next))
            finish()
        }
    }

    override fun onDestroy() {
        coroutineContext.cancel()
        super.onDestroy()
    }
}
