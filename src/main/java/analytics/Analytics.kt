package analytics

import android.app.Application
import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * The app's analytics. Events go to Firebase Analytics once tracking has started; marketing
 * tracking may only start after initialize.
 */
object Analytics {
    lateinit var appContext: Context

    var trackingStarted = false
        private set

    var marketingStarted = false
        private set

    fun initialize(application: Application) {
        appContext = application
    }

    fun startTracking(application: Application) {
        trackingStarted = true
    }

    fun startMarketingTracking(application: Application) {
        marketingStarted = true
    }

    fun logAppOpen() {
        if (trackingStarted) FirebaseAnalytics.getInstance(appContext).logEvent("app_open", null)
    }

    /** Logs the event when tracking has started. */
    fun logEvent(action: EventAction) {
        logEventWithProperties(action, emptyMap())
    }

    /** Logs the event with its properties (null values left out) when tracking has started. */
    fun logEventWithProperties(action: EventAction, properties: Map<String, Any?>) {
        if (!trackingStarted) return
        val bundle = Bundle()
        properties.forEach { (key, value) -> if (value != null) bundle.putString(key, value.toString()) }
        FirebaseAnalytics.getInstance(appContext).logEvent(action.name, bundle)
    }
    /** Logs [action] with [properties] (values as text), once tracking has started. */
    fun logEventWithProperties(action: EventAction, properties: Map<String, Any?>) {
        if (!trackingStarted) return
        val bundle = Bundle()
        properties.forEach { (key, value) -> bundle.putString(key, value?.toString()) }
        FirebaseAnalytics.getInstance(appContext).logEvent(action.toString(), bundle)
    }

    /** Logs [action] without properties. */
    fun logEvent(action: EventAction) = logEventWithProperties(action, emptyMap())

    /** Logs [action] with one property. */
    fun logEvent(action: EventAction, key: String, value: Any?) = logEventWithProperties(action, mapOf(key to value))
    /**
     * Logs an event of the app's event list under its lower-case name, with at most one
     * parameter, once tracking has started.
     */
    fun logEvent(event: Enum<*>, key: String? = null, value: Any? = null) {
        if (!trackingStarted) return
        val params = key?.let { Bundle().apply { putString(it, value.toString()) } }
        FirebaseAnalytics.getInstance(appContext).logEvent(event.name.lowercase(), params)
    }

    /** Records whether the user gets the newsletter, as a user property. */
    fun setNewsletterSubscribed(subscribed: Boolean) {
        if (trackingStarted) FirebaseAnalytics.getInstance(appContext).setUserProperty("newsletter_subscribed", subscribed.toString())
    }
    /** This object, for callers that reach it as `Analytics.instance`. */
    @JvmField
    val instance: Analytics = this

    /** This object, for callers that reach it as `Analytics.logger`. */
    @JvmField
    val logger: Analytics = this

    /** Sends [action] with the given parameters, once tracking has started. */
    @JvmOverloads
    fun logEvent(action: EventAction, params: Map<String, Any?> = emptyMap()) {
        if (!trackingStarted) return
        val bundle = Bundle()
        params.forEach { (key, value) -> bundle.putString(key, value?.toString()) }
        FirebaseAnalytics.getInstance(appContext).logEvent(action.name, bundle)
    }

    /** Sends a screen event. */
    @JvmOverloads
    fun logScreen(action: EventAction, params: Map<String, Any?> = emptyMap()) = logEvent(action, params)

    /** Sends [action] with one parameter. */
    fun trackEvent(action: EventAction, key: String, value: Any?) = logEvent(action, mapOf(key to value))

    /** Sends a user action with one parameter. */
    fun logAction(action: EventAction, key: String, value: Any?) = logEvent(action, mapOf(key to value))
}
