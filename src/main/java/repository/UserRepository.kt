package repository

import app.network.api.ApiService
import com.app.tgtg.R
import errors.ApiException
import okhttp3.ResponseBody
import retrofit2.Response
import app.orderview.RepositoryResult
import auth.UserSource
import com.app.tgtg.model.remote.user.response.LoginResponse
import com.app.tgtg.gateway.local.LocalDatabase
import com.app.tgtg.model.remote.Order
import com.app.tgtg.model.remote.UserData
import com.app.tgtg.model.remote.item.requests.ListItemRequest
import com.app.tgtg.model.remote.item.response.ListItemResponse
import com.app.tgtg.model.remote.order.CancelOrderState
import com.app.tgtg.model.remote.order.request.CancelOrderRequest
import com.app.tgtg.model.remote.order.request.ListActiveOrdersRequest
import com.app.tgtg.model.remote.order.request.ListOrdersRequest
import kotlinx.coroutines.CancellationException
import com.app.tgtg.syncNotifications
import core.LocationManager
import diagnostics.Diagnostics
import kotlinx.coroutines.coroutineScope
import session.AppConfig
import session.UserSession
import utils.TimeUtils

/** The signed-in user's data and settings, from the API. */
class UserRepository(
    val api: ApiService,
    val locationManager: LocationManager,
    val diagnostics: Diagnostics,
    val userSession: UserSession,
    val appConfig: AppConfig,
    val database: LocalDatabase
) {
    /**
     * Fetches the app settings at start; for a signed-in user also the user settings, and sends the
     * device's notification permission when the user's push choice differs from it.
     */
    suspend fun sendStartupData(notificationsEnabled: Boolean) {
        appConfig.update(api.getAppSettings())
        if (userSession.isLoggedIn) {
            userSession.settings = api.getUserSettings()
            coroutineScope { syncNotifications(this, notificationsEnabled) }
        }
    }

    /** The signed-in user. */
    fun currentUser(): UserData = userSession.currentUser
    init {
        instance = this
    }

    /** The app settings the server sent last. */
    fun getConfig() = appConfig.settings

    /** Whether the server has a panic message for all users, shown as a banner on Discover. */
    fun hasPanicMessage(): Boolean = !appConfig.settings.panicMessage.isNullOrEmpty()

    /** Whether the signed-in user has not confirmed the account's email address yet. */
    fun needsEmailVerification(): Boolean = userSession.isLoggedIn && !userSession.settings.userEmailVerified

    companion object {
        /** The repository the app built last, for screens that are not injected. */
        lateinit var instance: UserRepository
    }

    /**
     * Measures TimeUtils.timeSkew (device clock minus server clock) from the Date header of the
     * server's answer; a failure keeps the old value.
     */
    suspend fun updateTimeSkew() {
        val sent = System.currentTimeMillis()
        val serverDate = runCatching { api.getAppSettingsResponse().headers().getDate("Date") }.getOrNull() ?: return
        TimeUtils.timeSkew = (sent + System.currentTimeMillis()) / 2 - serverDate.time
    }

    /** One order, fresh from the server; SUCCESS with null data when the answer holds no order. */
    suspend fun getOrder(orderId: String): RepositoryResult<Order> = result { api.getOrder(orderId).order }

    /** The same call as getOrder, for an order already shown. */
    suspend fun refreshOrder(orderId: String): RepositoryResult<Order> = getOrder(orderId)

    /** Marks the order collected, then answers the order as it is after that. */
    suspend fun redeemOrder(orderId: String): RepositoryResult<Order> = result {
        api.redeemOrder(orderId)
        api.getOrder(orderId).order
    }

    /** Tells the server that the order was not collected, then answers the order as it is after that. */
    suspend fun setOrderNotCollected(orderId: String): RepositoryResult<Order> = result {
        api.markNotCollected(orderId)
        api.getOrder(orderId).order
    }

    /** The state the server answers to the cancel request, or null when the call fails. */
    suspend fun cancelOrder(orderId: String): CancelOrderState? = result {
        api.cancelOrder(orderId, CancelOrderRequest()).state
    }.data

    /** The user's active orders (to collect, or not collected), or the past ones. */
    suspend fun listOrders(inactive: Boolean): RepositoryResult<List<Order>> = result {
        val userId = userSession.currentUser.userId
        if (inactive) api.listInactiveOrders(ListOrdersRequest(userId)).orderList
        else api.listActiveOrders(ListActiveOrdersRequest(userId)).orderList
    }

    /** Saves the user's data on the server and keeps what the server answers as the current user. */
    suspend fun updateUser(user: UserData): RepositoryResult<UserData> = result {
        api.updateUser(user).also { userSession.currentUser = it }
    }

    suspend fun listItems(request: ListItemRequest): RepositoryResult<ListItemResponse> = result { api.listItems(request) }

    /** Runs the call; a failure (other than cancellation) becomes an ERROR result. */
    private suspend fun <T> result(call: suspend () -> T?): RepositoryResult<T> = try {
        RepositoryResult(RepositoryResult.Status.SUCCESS, call(), null)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        RepositoryResult.error(e, null)
    }

    suspend fun updateUserLocation(latLong: String): Response<ResponseBody> = api.updateUserLocation(latLong)

    /** Keeps the tokens and the user of a finished log-in or sign-up as the session's; false when the tokens are missing. */
    fun saveLoginResponse(response: LoginResponse): Boolean {
        if (response.accessToken.isEmpty() || response.refreshToken.isEmpty()) return false
        userSession.accessToken = response.accessToken
        userSession.refreshToken = response.refreshToken
        response.user?.let { userSession.currentUser = it }
        return true
    }

    /** Signs the user in with the answer of a log-in or sign-up call; false when it cannot be kept. */
    fun handleLogin(response: LoginResponse): Boolean = saveLoginResponse(response)

    /** What the e-mail log-in and code steps tell their screen. */
    interface UserCallback {
        fun onTermsRequired()
        fun onPollingStarted(pollingId: String, email: String)
        fun onPartnerLogin(url: String, email: String)
        fun onTooManyRequests()
        fun onError(message: Int?)
        fun onSignupSuccess(type: UserSource, context: String)
        fun onLoginSuccess(type: UserSource, context: String)
    }

    /** What the e-mail and third-party sign-up steps tell their screen. */
    interface Callback {
        fun onPollingStarted(pollingId: String, email: String)
        fun onLoggedIn(method: UserSource, context: String)
        fun showEmailSignupError(message: Int)
        fun showError(message: Int)
    }

    /** A failure the screen shows with [errorMessage] (a string resource). */
    class ServiceErrorException(val errorMessage: Int) : Exception() {
        companion object {
            /** The server's refusal of a sign-up (an answer with an error code); null for other failures. */
            fun from(t: Throwable): ServiceErrorException? = ApiException.from(t)?.let {
                ServiceErrorException(when (it.code) {
                    "EMAIL_ALREADY_USED" -> R.string.sign_up_error_email_already_used
                    "INVALID_TOKEN" -> R.string.sign_up_error_account_not_accepted
                    else -> R.string.generic_err_undefined_error
                })
            }
        }
    }
}
