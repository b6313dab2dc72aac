package com.app.tgtg

import android.content.Intent
import android.os.Looper
import android.view.View
import com.app.tgtg.activities.SplashActivity
import com.app.tgtg.activities.main.MainActivity
import app.network.api.ApiClient
import com.app.tgtg.model.remote.Server
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import session.UserSession
import settings.AppSettings2
import stubserver.StubServer

/** What every job test shares: the app pointed at a stub server started in the test process. */
abstract class AppTest {
    protected lateinit var app: MainApplication
    protected val server = StubServer()

    @Before
    fun pointTheAppAtTheStubServer() {
        app = RuntimeEnvironment.getApplication() as MainApplication
        // The app's own server setting, as the debug server switcher stores it; the start reads it.
        AppSettings2.appsettings.edit().putString("currentServer", Server("Stub", server.url, false).toJson()).commit()
        // The host of the environment list, a URL of its own, is this server too.
        ApiClient.hosts["meta.api.example"] = server.url
        app.onCreate()
        // A WorkManager of this test's app (an in-memory work database), so no worker of an earlier test runs on.
        // Robolectric leaves the manifest's process name unset, where a device puts the package name.
        val work = androidx.work.Configuration.Builder().setWorkerFactory(app.workerFactory).setDefaultProcessName(app.packageName).build()
        androidx.work.impl.WorkManagerImpl.setDelegate(androidx.work.impl.WorkManagerImpl(app, work,
            androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor(work.taskExecutor), true))
    }

    @After
    fun stopServer() {
        server.close()
        session.AppConfig.instance.updateManager = null
        com.google.firebase.messaging.FirebaseMessaging.deviceToken = null
    }

    /** Signs a user in on the server and in the app's session, as a finished log-in leaves it. */
    protected fun signIn(email: String = "ann@example.com"): String {
        val (access, refresh) = server.signIn(email)
        UserSession.instance.accessToken = access
        UserSession.instance.refreshToken = refresh
        return access
    }

    /** Starts the app (splash, then the main screen) and taps its orders banner: the intent it starts. */
    protected fun tapTheMainScreensBanner(): Intent {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        waitFor { shadowOf(splash).peekNextStartedActivity() != null }
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(splash).nextStartedActivity).setup().get()
        val banner = main.findViewById<View>(R.id.alertBanner)
        waitFor { banner.visibility == View.VISIBLE }
        banner.performClick()
        return shadowOf(main).nextStartedActivity
    }

    protected fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 15000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertTrue(condition())
    }
}
