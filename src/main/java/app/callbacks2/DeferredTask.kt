/*
 * Runs one of three deferred actions chosen by kind, casting the receiver and three arguments to
 * the types that branch needs. Kinds 0 and 1 forward to static helpers. Any other kind predicts an
 * event for a button from JSON view data and the button text, records it under pathId, and
 * forwards it unless the prediction is "other".
 */
package app.callbacks2

import android.content.BroadcastReceiver
import android.content.Intent
import bo.app.d2_2
import bo.app.g0_2
import com.appboy.Appboy
import hb.b_2
import jb.k0_2
import java.util.Locale
import org.json.JSONObject

class DeferredTask(
    val receiver: Any?,
    val arg1: Any?,
    val arg2: Any?,
    val arg3: Any?,
    val kind: Int,
) : Runnable {

    /**
     * The casts are not checked against kind, so pairing a kind with the wrong argument types
     * throws ClassCastException when the task runs.
     */
    override fun run() {
        when (kind) {
            0 -> {
                g0_2.b.a(
                    receiver as g0_2.b?,
                    arg1 as Intent?,
                    arg2 as d2_2?,
                    arg3 as BroadcastReceiver.PendingResult?
                )
            }

            1 -> {
                Appboy.E(receiver as Appboy?, arg1 as String?, arg2 as String?, arg3 as String?)
            }

            else -> {
                val json = receiver as JSONObject
                val buttonText = arg1 as String
                val codelessLib = arg2 as hb.f_2
                val pathId = arg3 as String
                // The prediction is skipped entirely when ob.a_2.b reports true for hb.f_2.
                if (!ob.a_2.b(hb.f_2::class.java)) {
                    try {
                        try {
                            val rawName = k0_2.m(va.r_2.a()) as String
                            // The name is lowercased with the default locale and then used for
                            // both the features and the text.
                            val normalizedName = rawName.lowercase(Locale.getDefault())
                            val features = hb.a_2.e(json, normalizedName)
                            val text = hb.a_2.g(buttonText, codelessLib.d, normalizedName)
                            // Null features end the task with nothing recorded. The arrays passed
                            // in each hold one element, so predictions[0] is the result for this
                            // button.
                            if (features != null) {
                                val predictions = eb.c_2.f(
                                    eb.c_2.a_2.MTML_APP_EVENT_PREDICTION,
                                    arrayOf(features),
                                    arrayOf(text)
                                )
                                if (predictions != null) {
                                    val predictedEvent = predictions[0]
                                    b_2.a(pathId, predictedEvent)
                                    // Every prediction is stored under pathId, but "other" is not
                                    // forwarded.
                                    if (predictedEvent != "other") {
                                        hb.f_2.e.c(predictedEvent, buttonText, features)
                                    }
                                }
                            }
                        } catch (e: Exception) {
                        }
                    } catch (e: Throwable) {
                        // Exceptions are dropped by the inner catch; only other Throwables reach
                        // ob.a_2.a.
                        ob.a_2.a(e, hb.f_2::class.java)
                    }
                }
            }
        }
    }
}
