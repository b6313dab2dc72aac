/*
 * Drives the app's launch in Robolectric against a local stub server, step by step. It saves that
 * server as the current one and only then reruns application startup, so the setting exists before
 * startup runs. It builds the splash activity and keeps running the main looper until that
 * activity starts another. It then builds the started activity from that same intent, prints its
 * visible texts and renders it. The stub server is closed once show returns.
 */
package com.app.tgtg

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.app.tgtg.activities.SplashActivity
import com.app.tgtg.model.remote.Server
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import settings.AppSettings2
import stubserver.StubServer

/**
 * The README's start command: starts the app against the stub server, follows the launcher to the
 * screen it opens, prints that screen's texts and saves a screenshot to target/start-screen.png.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    @Test
    fun start() {
        // use closes the server even when show throws, for example when no next screen is found.
        StubServer().use { server -> show(server) }
    }

    private fun show(server: StubServer) {
        val app = RuntimeEnvironment.getApplication() as MainApplication
        // commit() writes synchronously, so the setting is stored before onCreate below runs.
        AppSettings2.appsettings.edit().putString("currentServer", Server("Stub", server.url, false).toJson()).commit()
        app.onCreate()

        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // The launcher opens the next screen once its startup call has answered.
        repeat(1500) { if (shadowOf(splash).peekNextStartedActivity() == null) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) } }
        // The loop above waits at most 1500 rounds of about 10 ms, roughly 15 s. If the splash
        // started nothing in that time, this is null and the next line fails.
        val next = shadowOf(splash).nextStartedActivity
        // Passing the started intent keeps its extras for the new screen.
        val screen: Activity = Robolectric.buildActivity(Class.forName(next.component!!.className) as Class<Activity>, next).setup().get()
        // 20 more idle rounds, about 200 ms, let posted work and stub replies land before reading
        // the screen.
        repeat(20) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }

        val root = screen.window.decorView
        println("Screen: ${screen.javaClass.simpleName}; startup calls: ${server.calls.map { it.path }}")
        texts(root).forEach { println("  text: $it") }
        // Measured and laid out at exactly 540 by 960 so the tree matches the bitmap it is drawn
        // into.
        root.measure(View.MeasureSpec.makeMeasureSpec(540, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(960, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 540, 960)
        val bitmap = Bitmap.createBitmap(540, 960, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File("target").mkdirs()
        File("target/start-screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    /**
     * Depth-first in child order. An INVISIBLE or GONE view drops its whole subtree, and blank
     * texts are skipped.
     */
    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
