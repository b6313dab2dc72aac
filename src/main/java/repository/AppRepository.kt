package repository

import app.network.api.ApiService

/** Calls of the app-wide API that belong to no one user. */
class AppRepository(val api: ApiService)
