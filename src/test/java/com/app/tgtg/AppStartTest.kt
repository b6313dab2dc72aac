package com.app.tgtg

import app.di.SingletonComponent
import app.network.api.ApiClient
import com.app.tgtg.activities.SplashActivity
import com.app.tgtg.activities.access.landing.LandingActivity
import com.app.tgtg.activities.main.MainActivity
import hilt.HiltWorkerFactory
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import session.AppConfig
import session.UserSession
import settings.AppSettings2

@RunWith(RobolectricTestRunner::class)
class AppStartTest : AppTest() {
    private fun userService() = (app.generatedComponent() as SingletonComponent).userRepositoryProvider.get()

    @Test
    fun startInjectsTheAppAndSendsTheStartupDataToTheServer() {
        assertTrue(app.workerFactory is HiltWorkerFactory)
        assertEquals(server.url, ApiClient.server!!.domain)
        // Neither Play services nor HMS on this device: the flag says to use the Google code paths.
        assertTrue(AppSettings2.appsettings.getBoolean("_googlePlayAvailable", false))
        server.appSettings = buildJsonObject { put("show_message", true) }

        runBlocking { userService().sendStartupData(true) }

        assertEquals(listOf("api/app/v1/app_settings"), server.calls.map { it.path })
        assertTrue(AppConfig.instance.showMessage)
        println("Start: MainApplication injected, server ${ApiClient.server}, startup data sent: ${server.calls.map { it.path }}")
    }

    @Test
    fun splashSendsTheStartupDataAndOpensTheLandingScreenWithoutAUser() {
        server.appSettings = buildJsonObject { put("show_message", true) }

        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        waitFor { AppConfig.instance.showMessage }

        assertEquals("api/app/v1/app_settings", server.calls.first().path)
        assertEquals(LandingActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
        assertTrue(splash.isFinishing)
    }

    @Test
    fun splashOpensTheMainScreenForASignedInUserAndFetchesTheUserSettings() {
        signIn()
        server.users.values.single().data = buildJsonObject { put("user_id", "1"); put("email", "ann@example.com"); put("newsletter_opt_in", true) }

        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        waitFor { server.calls.any { it.path == "api/app/v1/user_settings" } }

        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
        // The session's user was never loaded: the start loads it, and sends back nothing in its place.
        waitFor { UserSession.instance.currentUser.email == "ann@example.com" }
        assertEquals("true", server.users.values.single().data["newsletter_opt_in"].toString())
    }

    @Test
    fun anExpiredSessionIsRefreshedOnceAndTheCallRepeated() {
        val access = signIn()
        server.expireAccessTokens(server.users.keys.single())

        runBlocking { userService().sendStartupData(false) }

        assertEquals(
            listOf("api/app/v1/app_settings", "api/app/v1/user_settings", "api/auth/v3/token/refresh",
                "api/app/v1/user_settings"),
            server.calls.map { it.path }.take(4)
        )
        assertTrue(UserSession.instance.accessToken != access)
    }

    @Test
    fun legacyPreferencesAreMovedAtStart() {
        AppSettings2.defaultPrefs().edit().putString("location", "Copenhagen").putString("_selectedRadius", "TEN_MILES").commit()

        app.onCreate()

        assertEquals("Copenhagen", AppSettings2.selectedLocation())
        assertEquals(16.09, AppSettings2.getRadius(), 0.0)
        assertTrue(!AppSettings2.defaultPrefs().contains("_selectedRadius"))
    }
}
