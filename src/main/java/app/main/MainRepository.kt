package app.main

import com.app.tgtg.model.remote.Order
import com.app.tgtg.model.remote.UserSettings
import com.app.tgtg.model.remote.voucher.response.VoucherDetails
import com.app.tgtg.model.remote.voucher.response.VoucherList
import okhttp3.ResponseBody
import retrofit2.Response

/**
 * Data access for the main screen. The suspend members do I/O and must be called from a coroutine.
 */
interface MainRepository {
    fun isMeMenuActive(): Boolean
    fun isNotificationsEnabled(): Boolean
    fun isLocationEnabled(): Boolean

    suspend fun getVoucherDetails(voucherId: String): VoucherDetails

    suspend fun getVouchers(): VoucherList

    suspend fun getOrders(): Pair<List<Order>, List<Order>>

    suspend fun getUserSettings(): UserSettings

    suspend fun updateUserLocation(latLong: String): Response<ResponseBody>

    suspend fun getPushToken(): String?

    suspend fun registerPushToken(pushToken: String): Response<ResponseBody>

    /** Whether the user holds a voucher that can be used now. */
    suspend fun checkVouchers(): Boolean

    /** Fetches the user's settings and keeps them in the session. */
    suspend fun syncSettings()

    /** Fetches the user's data and keeps it in the session. */
    suspend fun refreshUser()

    /** Confirms the user's e-mail address with the token of the link the e-mail carried. */
    suspend fun confirmEmail(token: String): Response<ResponseBody>
}
