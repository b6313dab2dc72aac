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

    /** This object, for callers that reach it as `Analytics.instance`. */
    @JvmField
    val instance: Analytics = this

    /** This object, for callers that reach it as `Analytics.logger`. */
    @JvmField
    val logger: Analytics = this

    /** This object, for callers that reach it as `Analytics.AnalyticsLogger`. */
    @JvmField
    val AnalyticsLogger: Analytics = this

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

    /** Sends [action] with the given parameters (values as text), once tracking has started. */
    @JvmOverloads
    fun logEvent(action: EventAction, params: Map<String, Any?> = emptyMap()) {
        if (!trackingStarted) return
        val bundle = Bundle()
        params.forEach { (key, value) -> bundle.putString(key, value?.toString()) }
        FirebaseAnalytics.getInstance(appContext).logEvent(action.name, bundle)
    }

    /** Sends [action] with one parameter. */
    fun logEvent(action: EventAction, key: String, value: Any?) = logEvent(action, mapOf(key to value))

    fun logEventWithProperties(action: EventAction, properties: Map<String, Any?>) = logEvent(action, properties)

    fun logEventWithParams(action: EventAction, params: Map<String, Any?>) = logEvent(action, params)

    /** Sends a screen event. */
    @JvmOverloads
    fun logScreen(action: EventAction, params: Map<String, Any?> = emptyMap()) = logEvent(action, params)

    fun sendEvent(action: EventAction, key: String, value: Any?) = logEvent(action, key, value)

    fun trackEvent(action: EventAction, key: String, value: Any?) = logEvent(action, key, value)

    fun trackEvent(action: EventAction) = logEvent(action)

    fun trackEventWithParam(action: EventAction, key: String, value: Any?) = logEvent(action, key, value)

    fun logAction(action: EventAction, key: String, value: Any?) = logEvent(action, key, value)

    fun logAction(action: EventAction, params: Map<String, Any?>) = logEvent(action, params)

    fun logScreen(action: EventAction, key: String, value: Any?) = logEvent(action, key, value)

    /** Records the user's search radius in whole kilometres, as a user property. */
    fun setRadius(km: Int) {
        if (trackingStarted) FirebaseAnalytics.getInstance(appContext).setUserProperty("radius_km", km.toString())
    }

    /** Records whether the user gets the newsletter, as a user property. */
    fun setNewsletterSubscribed(subscribed: Boolean) {
        if (trackingStarted) FirebaseAnalytics.getInstance(appContext).setUserProperty("newsletter_subscribed", subscribed.toString())
    }
}
