package repository

import app.network.api.ApiService
import core.LocationManager
import preferences.PreferencesStore
import session.UserSession

/** The user's profile and item lists, from the API. */
class ProfileRepository(
    val api: ApiService,
    val userRepository: UserRepository,
    val locationManager: LocationManager,
    val userSession: UserSession,
    val preferences: PreferencesStore
)
