/*
 * Keeps an AppEventsState per AccessTokenAppIdPair, and also acts as a resource adapter, tracker
 * source and credentials URL source, depending on what state it was built with. The Int
 * constructor sets up an empty map. processEvents fills that map through getOrCreateState, and
 * getStateFor, pendingEventCount and getStateKeys read it. Each method casts state to the type it
 * needs, so only the methods that fit the constructor used will work.
 */
package app.events

import transcoder.ResourceAdapterSource
import android.content.Context
import android.content.res.Resources
import com.huawei.wisesecurity.ucs.credential.outer.GrsCapability
import java.util.HashMap
import provider.ContextSource
import tracking.ContextProvider
import tracking.EventTracker
import options.RequestParams
import resource.ResourceItem
import drawable.ResourceAdapter
import appevents.AppEvent
import appevents.AppEvents
import appevents.AppEventsState
import appevents.AccessTokenAppIdPair
import appevents.DiscoverFragment
import attribution.AdvertisingInfo
import crashshield.CrashShield
import sdk.Sdk
import keys.KeyParams
import keys.KeyUtils
import credentials.CredentialsSource

class EventStateStore : ResourceAdapterSource, ContextSource, CredentialsSource {
    // Holds a state map, Resources, a Context, a context provider, a key copy or a GRS source, depending on the constructor
    @JvmField
    var state: Any? = null

    constructor(state: Any?) {
        this.state = state
    }

    /**
     * Both checks must pass before the keys are stored: with keyCount 2 and keyLength 32, two
     * 32-byte arrays are accepted, while three arrays, or one array of 31 bytes, throws
     * IllegalArgumentException.
     */
    constructor(params: KeyParams?, publicKey: Array<ByteArray>) {
        if (params == null) {
            throw NullPointerException("params == null")
        }
        if (KeyUtils.isNull(publicKey)) {
            throw NullPointerException("publicKey byte array == null")
        } else if (publicKey.size != params.keyCount) {
            throw IllegalArgumentException("wrong publicKey size")
        } else {
            for (i in publicKey.indices) {
                if (publicKey[i].size != params.keyLength) {
                    throw IllegalArgumentException("wrong publicKey format")
                }
            }
            this.state = KeyUtils.deepCopy(publicKey)
        }
    }

    private val context: Context?
        get() = (state as ContextProvider).context

    constructor(context: Context) {
        this.state = context
    }

    constructor(i: Int) {
        // With 3 the state stays null, so every map method then fails on its cast.
        if (i != 3) {
            state = HashMap<AccessTokenAppIdPair, AppEventsState>()
        }
    }

    constructor(resources: Resources) {
        this.state = resources
    }

    @Synchronized
    fun processEvents(events: AppEvents?) {
        events ?: return
        var entries: Set<Map.Entry<AccessTokenAppIdPair, List<AppEvent>>>? = null
        // If CrashShield flags the events or reading the map throws, entries stays null and the
        // loop below returns at once.
        if (!CrashShield.isObjectCrashing(events)) {
            try {
                entries = events.map.entries
            } catch (e: Throwable) {
                CrashShield.handleThrowable(e, events)
            }
        }
        for ((key, value) in entries ?: return) {
            // Pairs for which no state can be created are skipped, so their events are dropped.
            val r = getOrCreateState(key)
            if (r != null) {
                for (c in value) {
                    r.addEvent(c)
                }
            }
        }
    }

    @Synchronized
    fun getStateFor(accessTokenAppIdPair: AccessTokenAppIdPair): AppEventsState? {
        return (state as HashMap<AccessTokenAppIdPair, AppEventsState>)[accessTokenAppIdPair]
    }

    @get:Synchronized
    val pendingEventCount: Int
        get() {
            var result = 0
            for (state in (state as HashMap<*, AppEventsState>).values) {
                var size = 0
                // Each state is locked on its own while the store lock is held, so locks are taken
                // store first, then state. Example: states holding 3 and 5 events give 8, and a
                // state whose read throws counts as 0.
                synchronized(state) {
                    if (!CrashShield.isObjectCrashing(state)) {
                        try {
                            size = state.events.size
                        } catch (e: Throwable) {
                            CrashShield.handleThrowable(e, state)
                        }
                    }
                }
                result += size
            }
            return result
        }

    override fun tracker(): Any {
        return EventTracker(context)
    }

    override fun adaptResources(
        adaptedConfig: ResourceItem,
        resources: RequestParams
    ): ResourceItem {
        // Only the first argument is passed on, and state must be a Resources.
        return ResourceAdapter.adapt(state as Resources, adaptedConfig)
    }

    @Synchronized
    fun getOrCreateState(pair: AccessTokenAppIdPair): AppEventsState? {
        // A missing entry is built from the application context's advertising info; if that info
        // is null, nothing is stored and null is returned.
        var result = (state as HashMap<AccessTokenAppIdPair, AppEventsState>)[pair]
        if (result == null) {
            val context = Sdk.getApplicationContext()
            val advertisingInfo =
                AdvertisingInfo.getAdvertiserIdInfo(context)
            if (advertisingInfo != null) {
                result = AppEventsState(
                    advertisingInfo, DiscoverFragment.create(
                        context
                    )
                )
            }
        }
        if (result == null) {
            return null
        }
        (state as HashMap<AccessTokenAppIdPair, AppEventsState>)[pair] = result
        return result
    }

    @Synchronized
    fun getStateKeys(): Set<AccessTokenAppIdPair> {
        // Returns the map's live key view, so later additions show through it.
        return (state as HashMap<AccessTokenAppIdPair, AppEventsState>).keys
    }

    /**
     * Joins the GRS ROOT address for com.huawei.tsms with /tsms/v2/credentials; state must be a
     * GrsCapability.
     */
    override fun getCredentialsUrl(): String {
        return (this.state as GrsCapability)
            .synGetGrsUrl("com.huawei.tsms", "ROOT") + "/tsms/v2/credentials"
    }

    /**
     * Starts from the CDN GRS address plus "tsms/", then appends filename, "/" and password.
     */
    override fun buildCdnUrl(filename: String, password: String): String {
        return StringBuilder().append((this.state as GrsCapability).synGetGrsUrl("com.huawei.tsms", "CDN"))
                .append("tsms/").append(filename).append("/").append(password).toString()
    }
}
