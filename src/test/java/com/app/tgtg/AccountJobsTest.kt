package com.app.tgtg

import android.text.Spanned
import app.push.PushHtmlRenderer
import com.app.tgtg.activities.SplashActivity
import com.app.tgtg.activities.main.MainActivity
import com.braze.configuration.BrazeConfigurationProvider
import manager.PushTokenStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AccountJobsTest : AppTest() {

    private fun startMainScreen(): MainActivity {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        return Robolectric.buildActivity(MainActivity::class.java, shadowOf(splash).nextStartedActivity).setup().get()
    }

    @Test
    fun thePushTokenIsRegisteredOnceAndPushedHtmlIsRendered() {
        signIn()
        val userId = server.users.keys.single()
        // The messaging service hands the app a token.
        PushTokenStore.token = "token-1"
        startMainScreen()
        waitFor { server.main.pushTokens[userId] == "token-1" }

        // The same token is not sent again on the next start.
        val sent = server.calls.count { it.path == "api/app/v1/savePushToken" }
        startMainScreen()
        waitFor { server.calls.count { it.path == "api/order/v6/inactive" } >= 2 }
        assertEquals(sent, server.calls.count { it.path == "api/app/v1/savePushToken" })

        // A pushed message's HTML is styled text when the configuration asks for it, else plain.
        val config = BrazeConfigurationProvider(app)
        assertEquals("<b>Hi</b>", PushHtmlRenderer.toSpanned(config, "<b>Hi</b>").toString())
        config.pushHtmlRenderingEnabled = true
        val styled = PushHtmlRenderer.toSpanned(config, "<b>Hi</b>")
        assertTrue(styled is Spanned && styled.toString() == "Hi")
    }
}
