/*
 * Runs one of several unrelated actions on a stored pair of objects, chosen by an integer code.
 * The actions are forwarding an event, resolving a deep-link redirect, reporting a selected
 * distance, passing values to library helpers, delivering batched request responses, and hashing a
 * tree so it is sent only when it has changed. [primary] and [secondary] are cast to the types
 * each branch expects. If the code and the pair do not match, run() throws ClassCastException.
 */
package app.callbacks2

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.util.Pair
import bo.app.b1_2
import com.app.tgtg.activities.SplashActivity
import com.app.tgtg.activities.deeplink.TrackDeepLinkActivity
import com.appboy.Appboy
import com.appboy.events.IEventSubscriber
import com.appboy.lrucache.AppboyLruImageLoader
import com.facebook.AccessToken
import com.facebook.GraphRequest
import java.io.IOException
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.URL
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.ArrayList
import app.ui.DistanceItemView
import app.ui.UserRepository

/** Runs one of several small actions on [primary] and [secondary], selected by [action]. */
class CallbackRunnable(
        val primary: Any?,
        val secondary: Any?,
        val action: Int
) : Runnable {
    override fun run() {
        // Codes 0 to 5 each have their own branch; any other value, such as 6 or -1, goes to the
        // else branch.
        when (action) {
            0 -> b1_2.a(primary as IEventSubscriber<*>, secondary)
            1 -> {
                val link = primary as String
                val activity = secondary as TrackDeepLinkActivity
                // Reads the redirect target without following it, falling back to the splash screen on failure
                try {
                    val connection = URL(link).openConnection() as HttpURLConnection
                    // Redirects are not followed, so the Location header is read from the first
                    // response rather than from the response at the end of the redirect chain.
                    connection.instanceFollowRedirects = false
                    val location = try {
                        URL(connection.getHeaderField("Location"))
                    } finally {
                        // Disconnects even when building the URL throws, and always before any
                        // activity is started.
                        connection.disconnect()
                    }
                    activity.startActivity(Intent("android.intent.action.VIEW", Uri.parse(location.toString())))
                } catch (e: MalformedURLException) {
                    activity.startActivity(
                        Intent(activity, SplashActivity::class.java).addFlags(268435456).addFlags(32768)
                            .addFlags(67108864)
                    )
                    activity.finish()
                } catch (e: IOException) {
                    activity.startActivity(
                        Intent(activity, SplashActivity::class.java).addFlags(268435456).addFlags(32768)
                            .addFlags(67108864)
                    )
                    activity.finish()
                }
            }
            2 -> {
                val dialog = primary as UserRepository
                val item = secondary as DistanceItemView
                // The listener receives the item's distance before the dialog is dismissed.
                dialog.listener.onDistanceSelected(item.distance)
                dialog.dismiss()
            }
            3 -> Appboy.h(primary as Appboy, secondary as String?)
            4 -> AppboyLruImageLoader.c_2.a(primary as AppboyLruImageLoader.c_2, secondary as Bitmap?)
            5 -> {
                val preprocessedRequests = primary as ArrayList<Pair<GraphRequest.b_2, va.x_2>>
                val postprocessedResult = secondary as va.w_2

                // Each request first receives its own response, in list order; only after that are
                // the callbacks in d handed the whole result.
                for (pair in preprocessedRequests) {
                    val response: va.x_2 = pair.second
                    pair.first.b(response)
                }

                for (callback in postprocessedResult.d) {
                    callback.b(postprocessedResult)
                }
            }
            else -> {
                val tree = primary as String
                val indexer = secondary as ya.g_2
                // When this check returns true, the whole hashing and sending step is skipped.
                if (!ob.a_2.b(ya.g_2::class.java)) {
                    try {
                        val bytes = tree.toByteArray(op.a_2.b)
                        // MD5 of the tree as lowercase hex, or null when MD5 is unavailable
                        var hash: String? = null
                        val digest: MessageDigest? = try {
                            MessageDigest.getInstance("MD5")
                        } catch (e: NoSuchAlgorithmException) {
                            null
                        }
                        if (digest != null) {
                            digest.update(bytes)
                            val digestBytes = digest.digest()
                            val builder = StringBuilder()
                            for (value in digestBytes) {
                                // Each byte becomes two hex digits, high nibble first, then low
                                // nibble. Byte 0xFF is -1, and -1 shr 4 and 0xf is 15, giving
                                // "ff". Byte 0x0A gives "0a". So the 16 MD5 bytes always produce
                                // 32 characters.
                                builder.append(Integer.toHexString(value.toInt() shr 4 and 0xf))
                                builder.append(Integer.toHexString(value.toInt() shr 0 and 0xf))
                            }
                            hash = builder.toString()
                        }
                        val token = AccessToken.l.b()
                        // Skips sending when the hash equals the stored one
                        if (hash == null || hash != indexer.d) {
                            indexer.b(ya.g_2.a_2.a(tree, token, va.r_2.b(), "app_indexing"), hash)
                        }
                    } catch (e: Throwable) {
                        ob.a_2.a(e, ya.g_2::class.java)
                    }
                }
            }
        }
    }
}
