/*
 * Prepares the process at start-up. onCreate binds three preference files into AppSettings2,
 * deletes obsolete keys, and runs one-off migrations that convert old location and radius entries
 * and remove each old key. It then records service availability, points ApiClient at the stored
 * server, gives the context to the session, config and analytics singletons, and applies the
 * tracking settings. Last, it registers AppLifecycleListener. WorkManager builds its workers with
 * the injected Hilt factory.
 */
package com.app.tgtg

import analytics.Analytics
import android.content.Context
import androidx.appcompat.app.AppCompatDelegate
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.work.Configuration
import app.di.BaseApplication
import app.di.DispatchingHandler
import co.datadome.sdk.DataDomeSDK
import com.app.tgtg.model.local.TrackingSettings
import com.app.tgtg.model.remote.Server
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.firebase.analytics.FirebaseAnalytics
import com.huawei.hms.api.HuaweiApiAvailability
import crash.CrashReporter
import diagnostics.Diagnostics
import java.io.File
import hilt.HiltWorkerFactory
import io.reactivex.plugins.RxJavaPlugins
import javax.inject.Inject
import app.network.api.ApiClient
import prefs.PrefsHelper
import session.AppConfig
import session.UserSession
import settings.AppSettings2
import timber.log.Timber
import utils.StringUtils2

class MainApplication : BaseApplication(), Configuration.Provider {
    companion object {
        /**
         * Default for the radius int reads, so an absent key and a stored 0 both skip that
         * migration.
         */
        const val DEFAULT_ZERO = 0
    }

    /**
     * Calling getWorkManagerConfiguration before this is injected throws
     * UninitializedPropertyAccessException.
     */
    @Inject lateinit var workerFactory: HiltWorkerFactory
    override fun getWorkManagerConfiguration(): Configuration {
        return Configuration.Builder().run {
            setWorkerFactory(workerFactory)
            build()
        }
    }

    override fun onCreate() {
        super.onCreate()
        Timber.plant(Timber.DebugTree())
        try {
            // Runs once per install: the "fixed" flag in its own preferences file stops
            // ZoomTables.data from being deleted again. Any exception is swallowed so start-up
            // continues.
            val prefs = this@MainApplication.getSharedPreferences("google_bug_154855417", Context.MODE_PRIVATE)
            if (!prefs.contains("fixed")) {
                File(filesDir, "ZoomTables.data").delete()
                prefs.edit().putBoolean("fixed", true).apply()
            }
        } catch (e: Exception) {
        }

        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)

        AppSettings2.settings = this@MainApplication.getSharedPreferences("TGTG.PREF", Context.MODE_PRIVATE)
        AppSettings2.pinPrefs = this@MainApplication.getSharedPreferences("TGTGp.PREF", Context.MODE_PRIVATE)
        AppSettings2.appsettings = this@MainApplication.getSharedPreferences("TGTGas.PREF", Context.MODE_PRIVATE)
        // Runs on every launch; removing a key that is absent changes nothing.
        AppSettings2.settings.edit()
                .remove("password")
                .remove("access_token")
                .remove("fb_id")
                .remove("latitude")
                .remove("longitude")
                .remove("IS_BUSINESS")
                .apply()

        // "No selected location" marks an absent value. While selectedLocation() still returns it,
        // a global "location" is copied under a key prefixed by the user id, e.g. id 42 gives
        // "42_location", and then the global key is removed.
        if (AppSettings2.defaultPrefs().getString("location", "No selected location") != "No selected location" && AppSettings2.selectedLocation() == "No selected location") {
            val location = AppSettings2.defaultPrefs().getString("location", "No selected location")!!
            AppSettings2.defaultPrefs().edit().putString(UserSession.instance.currentUser.userId + "_location", location).apply()
            AppSettings2.defaultPrefs().edit().remove("location").apply()
        }

        // A stored "_location" is moved through saveLocation and then removed, but only while no
        // location is selected.
        if (AppSettings2.defaultPrefs().getString(("_location"), "No selected location") != "No selected location" && AppSettings2.selectedLocation() == "No selected location") {
            val location = AppSettings2.defaultPrefs().getString(("_location"), "No selected location")!!
            AppSettings2.saveLocation(location)
            AppSettings2.defaultPrefs().edit().remove(("_location")).apply()
        }

        if (AppSettings2.defaultPrefs().getBoolean(("_IsDiscoverTabPreferred"), false)) {
            AppSettings2.defaultPrefs().edit().remove(("_IsDiscoverTabPreferred")).apply()
        }

        // A non-zero stored int radius becomes a Double, e.g. 7 gives 7.0, before its key is
        // removed.
        if (AppSettings2.defaultPrefs().getInt(("_customSelectedRadius"), DEFAULT_ZERO) != 0) {
            AppSettings2.setCustomRadius((AppSettings2.defaultPrefs().getInt(("_customSelectedRadius"), DEFAULT_ZERO)).toDouble())
            AppSettings2.defaultPrefs().edit().remove(("_customSelectedRadius")).apply()
        }

        // The "default" check ignores case, but the names in the when must match exactly.
        if (!AppSettings2.defaultPrefs().getString(("_selectedRadius"), "default").equals("default", true)) {
            val radius = AppSettings2.defaultPrefs().getString(("_selectedRadius"), "default")
            // Names map to kilometres, with mile entries converted at about 1.609 km per mile,
            // e.g. TEN_MILES gives 16.09. An unknown name sets nothing, but its key is still
            // removed below.
            when (radius) {
                "TEN_KM" -> AppSettings2.setCustomRadius(10.0)
                "FIVE_KM" -> AppSettings2.setCustomRadius(5.0)
                "THREE_KM" -> AppSettings2.setCustomRadius(3.0)
                "FIFTEEN_KM" -> AppSettings2.setCustomRadius(15.0)
                "THIRTY_KM" -> AppSettings2.setCustomRadius(30.0)
                "TEN_MILES" -> AppSettings2.setCustomRadius(16.09)
                "FIVE_MILES" -> AppSettings2.setCustomRadius(8.045)
                "THREE_MILES" -> AppSettings2.setCustomRadius(4.827)
                "TWENTY_MILES" -> AppSettings2.setCustomRadius(32.18)
                "TWO_MILE" -> AppSettings2.setCustomRadius(3.218)
            }
            AppSettings2.defaultPrefs().edit().remove(("_selectedRadius")).apply()
        }

        val result: Int = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this)
        // Huawei services are only queried when Google Play services are not usable
        val googlePlayAvailable = result == ConnectionResult.SUCCESS || HuaweiApiAvailability.getInstance().isHuaweiMobileServicesAvailable(this) != 0

        // The stored flag is true when Google reports SUCCESS. Otherwise it is true whenever the
        // Huawei check returns non-zero.
        PrefsHelper.putBoolean(AppSettings2.appsettings, ("_googlePlayAvailable"), googlePlayAvailable)

        // When fromJson yields null for the stored "currentServer" value, a default Server() is
        // used.
        val server = Server.fromJson(AppSettings2.appsettings.getString("currentServer", null)) ?: Server()

        // ApiClient is configured through shared fields: the context and DataDome instance are set
        // first, then the cached instance and the server.
        ApiClient.context = this
        ApiClient.dataDome = DataDomeSDK.with(this, "YOUR_DATADOME_CLIENT_KEY", "22.6.1")
        // The cached client is cleared before the server is replaced.
        ApiClient.instance = null
        ApiClient.server = server

        UserSession.instance.appContext = this
        AppConfig.instance.appContext = this
        Analytics.let {
            it.appContext = applicationContext

            // With no store install and no recorded consent, tracking settings are written with
            // all three flags true and both longs 0. The checks below then read these new values.
            if (!StringUtils2.isStoreInstalled(applicationContext) && !AppSettings2.trackingSettings().consentGiven) {
                AppSettings2.setTrackingSettings(TrackingSettings(true, true, true, 0L, 0L))
            }

            // These four are switched on only when analyticsEnabled is set; nothing here switches
            // them off.
            if (AppSettings2.trackingSettings().analyticsEnabled) {
                it.startTracking(this)
                Diagnostics.enable()
                CrashReporter.getInstance().setEnabled(true)
                FirebaseAnalytics.getInstance(it.appContext).setAnalyticsCollectionEnabled(true)
            }

            // initialize runs regardless of settings, after startTracking if that ran. Marketing
            // tracking starts only after it, and only when marketingEnabled is set.
            it.initialize(this)
            if (AppSettings2.trackingSettings().marketingEnabled) {
                it.startMarketingTracking(this)
            }
        }

        // From here on, the process lifecycle drives AppLifecycleListener's onStart.
        ProcessLifecycleOwner.get().lifecycle.addObserver(AppLifecycleListener(this))
        // From here on, errors reaching RxJava's global handler go to
        // DispatchingHandler.ERROR_REPORTER.
        RxJavaPlugins.setErrorHandler(DispatchingHandler.ERROR_REPORTER)
    }
}
