package settings

import android.content.SharedPreferences
import com.app.tgtg.model.local.TrackingSettings
import com.app.tgtg.model.remote.user.response.Impact
import com.app.tgtg.model.remote.item.LatLngInfo
import kotlinx.serialization.json.Json
import model.NewPair
import session.UserSession

/**
 * The app's preference files (MainApplication assigns them first thing) and the values kept in
 * them. Per-user values are stored under the user's id followed by the key.
 */
object AppSettings2 {
    const val NO_LOCATION = "No selected location"

    lateinit var settings: SharedPreferences
    lateinit var pinPrefs: SharedPreferences
    lateinit var appsettings: SharedPreferences

    fun defaultPrefs(): SharedPreferences = settings

    /** The preferences that hold per-user values (under keys that start with the user's id). */
    val usersettings: SharedPreferences
        get() = settings

    private fun userKey(key: String) = UserSession.instance.currentUser.userId + key

    fun selectedLocation(): String = settings.getString(userKey("_location"), NO_LOCATION) ?: NO_LOCATION

    fun saveLocation(location: String) {
        settings.edit().putString(userKey("_location"), location).apply()
    }

    /** Whether the app has asked for the location permission once. */
    fun isLocationPermissionRequested(): Boolean = appsettings.getBoolean("locationPermissionRequested", false)

    fun setLocationPermissionRequested(requested: Boolean) = appsettings.edit().putBoolean("locationPermissionRequested", requested).apply()

    /** The radius in kilometres, kept as the bits of the double. */
    fun setCustomRadius(radius: Double) {
        settings.edit().putLong(userKey("_customSelectedRadiusLong"), radius.toRawBits()).apply()
    }

    fun trackingSettings(): TrackingSettings =
        appsettings.getString("trackingSettings", null)?.let { Json.decodeFromString<TrackingSettings>(it) }
            ?: TrackingSettings()

    fun setTrackingSettings(trackingSettings: TrackingSettings) {
        appsettings.edit().putString("trackingSettings", Json.encodeToString(trackingSettings)).apply()
    }

    /** The signed-in user's impact: bags saved and whether the impact prompt was answered. */
    fun loadImpact(): Impact =
        Impact(settings.getInt(userKey("_magicBagCount"), 0), settings.getBoolean(userKey("_hasClickedOnImpactPrompt"), false))

    fun saveImpact(impact: Impact) {
        settings.edit().putInt(userKey("_magicBagCount"), impact.magicBagCount)
            .putBoolean(userKey("_hasClickedOnImpactPrompt"), impact.hasClickedOnImpactPrompt).apply()
    }

    /** Remembers that the signed-in user has seen the push notification re-opt-in. */
    fun setPushReOptInSeen(seen: Boolean) {
        settings.edit().putBoolean(userKey("_reOptInPushSeen"), seen).apply()
    }

    /** Remembers that the signed-in user has seen the newsletter re-opt-in. */
    fun setEmailReOptInSeen(seen: Boolean) {
        settings.edit().putBoolean(userKey("_reOptInEmailSeen"), seen).apply()
    }

    /** The radius in kilometres that setCustomRadius saved; 0.0 when none was saved. */
    fun getRadius(): Double = Double.fromBits(settings.getLong(userKey("_customSelectedRadiusLong"), 0.0.toRawBits()))

    /** The centre of the search area the user picked on the map. */
    fun saveLatitude(latitude: Double, longitude: Double) {
        settings.edit().putLong(userKey("_latitude"), latitude.toRawBits())
            .putLong(userKey("_longitude"), longitude.toRawBits()).apply()
    }

    /** The centre that saveLatitude kept; (0, 0) when none was saved. */
    fun getLatLng(): LatLngInfo = LatLngInfo(
        Double.fromBits(settings.getLong(userKey("_latitude"), 0.0.toRawBits())),
        Double.fromBits(settings.getLong(userKey("_longitude"), 0.0.toRawBits()))
    )

    /** The corners (southwest, northeast) of the area the user searched on the map. */
    fun saveSearchArea(area: NewPair<LatLngInfo, LatLngInfo>) {
        settings.edit()
            .putLong(userKey("_areaSouth"), area.first.latitude.toRawBits())
            .putLong(userKey("_areaWest"), area.first.longitude.toRawBits())
            .putLong(userKey("_areaNorth"), area.second.latitude.toRawBits())
            .putLong(userKey("_areaEast"), area.second.longitude.toRawBits())
            .apply()
    }

    /** The area saveSearchArea kept; both corners are (0, 0) when none was saved. */
    fun getSearchArea(): NewPair<LatLngInfo, LatLngInfo> {
        fun read(key: String) = Double.fromBits(settings.getLong(userKey(key), 0.0.toRawBits()))
        return NewPair(LatLngInfo(read("_areaSouth"), read("_areaWest")), LatLngInfo(read("_areaNorth"), read("_areaEast")))
    }

    /** Remembers whether the signed-in user's favourite changes have reached the server. */
    fun setFavoritesSynced(synced: Boolean) {
        settings.edit().putBoolean(userKey("_favoritesSynced"), synced).apply()
    }
    /** Forgets what the device kept of a saved card (its id, last four digits and type). */
    fun clearCardIdentifier(cardIdentifier: String) = settings.edit().remove(userKey("_cardIdentifier_$cardIdentifier")).apply()

    fun clearCardLastFour(cardIdentifier: String) = settings.edit().remove(userKey("_cardLastFour_$cardIdentifier")).apply()

    fun clearCardType(cardIdentifier: String) = settings.edit().remove(userKey("_cardType_$cardIdentifier")).apply()

    /** Whether the signed-in user has seen the newsletter re-opt-in prompt. */
    fun isEmailReOptInSeen(): Boolean = settings.getBoolean(userKey("_reOptInEmailSeen"), false)

    /** Whether the signed-in user has seen the push notification re-opt-in prompt. */
    fun isPushReOptInSeen(): Boolean = settings.getBoolean(userKey("_reOptInPushSeen"), false)

    /** Whether the push re-opt-in may be asked for; on unless the app settings turned it off. */
    fun isPushReOptInEnabled(): Boolean = appsettings.getBoolean("pushReOptInEnabled", true)

    /** When the newsletter re-opt-in was last asked for, in ms; 0 when never. */
    fun getEmailReOptInTimestamp(): Long = settings.getLong(userKey("_reOptInEmailTimestamp"), 0L)

    fun setEmailReOptInTimestamp(timestamp: Long) = settings.edit().putLong(userKey("_reOptInEmailTimestamp"), timestamp).apply()

    /** When the push re-opt-in was last asked for, in ms; 0 when never. */
    fun getPushReOptInTimestamp(): Long = settings.getLong(userKey("_reOptInPushTimestamp"), 0L)

    fun setPushReOptInTimestamp(timestamp: Long) = settings.edit().putLong(userKey("_reOptInPushTimestamp"), timestamp).apply()

    /** The Browse page to open on: 0 the list, 1 the map. */
    fun getBrowseStartPage(): Int = settings.getInt(userKey("_browseStartPage"), 0)

    /** Whether the business (My Store) mode is on, as the More tab's mode switch saves it. */
    fun isMyStoreMode(): Boolean = settings.getBoolean("isBusinessMode", false)

    fun getSharedPreferences(): SharedPreferences = settings

    /** The push token the server last accepted for this device; empty when none. */
    /** The pending flag the post-purchase screens' result clears (drarefen.SessionData). */
    @JvmStatic
    fun setPending(pending: Boolean) = appsettings.edit().putBoolean("pending", pending).apply()

    /** This object, under the name the Java callers use. */
    @JvmField
    val instance = AppSettings2

    /** The settings the server sent at start. */
    fun getConfig() = session.AppConfig.instance.settings

    /** What a payment redirected to a third party needs to go on after the app was recreated; initTime 0 when none was kept. */
    fun getResumeData(): app.payment.ResumePaymentData =
        app.payment.ResumePaymentData(appsettings.getLong("resumePaymentInitTime", 0L), appsettings.getString("resumePaymentId", null))

    fun setResumeData(initTime: Long, paymentId: String?) =
        appsettings.edit().putLong("resumePaymentInitTime", initTime).putString("resumePaymentId", paymentId).apply()

    /** The payment method id kept to pay with again; null when none. */
    fun getSavedPaymentData(): String? = appsettings.getString("savedPaymentData", null)

    /** The signed-in user's cards stored without biometrics. */
    fun savedCardIds(): List<String> = settings.getString(userKey("_storeCardNoBio"), null)?.split(",") ?: emptyList()

    fun sharedPreferences(): SharedPreferences = settings

    fun storedPushToken(): String = appsettings.getString("storedPushToken", "") ?: ""

    fun storePushToken(token: String) = appsettings.edit().putString("storedPushToken", token).apply()
}
