package repository

import app.network.api.ApiService
import session.UserSession

/** The signed-in user's vouchers, from the API. */
class VoucherRepository(val api: ApiService, val userSession: UserSession)
