package manager

/**
 * The device's push token, as the messaging service last handed it to the app. Null while no
 * messaging service has given one (none runs on this host).
 */
object PushTokenStore {
    @Volatile
    var token: String? = null

    suspend fun getPushToken(): String? = token
}
