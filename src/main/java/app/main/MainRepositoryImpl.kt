/*
 * Implements MainRepository by forwarding each call to a narrower source: the voucher, order, user
 * and app repositories, the push token store, the location manager, feature flags and the system
 * notification manager. Most methods return what their source returns, unchanged. checkVouchers,
 * syncSettings and refreshUser add a little logic or write their result into
 * userRepository.userSession.
 */
package app.main

import androidx.core.app.NotificationManagerCompat
import com.app.tgtg.model.remote.Order
import com.app.tgtg.model.remote.PushToken
import com.app.tgtg.model.remote.voucher.VoucherState
import com.app.tgtg.model.remote.UserSettings
import com.app.tgtg.model.remote.voucher.response.VoucherDetails
import com.app.tgtg.model.remote.voucher.response.VoucherList
import com.app.tgtg.diagnostics.FeatureFlags
import core.LocationManager
import manager.PushTokenStore
import repository.AppRepository
import repository.UserRepository
import repository.VoucherRepository
import okhttp3.ResponseBody
import retrofit2.HttpException
import retrofit2.Response
import storage.OrderRepository

class MainRepositoryImpl(
    val appRepository: AppRepository,
    val userRepository: UserRepository,
    val voucherRepository: VoucherRepository,
    val locationManager: LocationManager,
    val orderRepository: OrderRepository,
    val tabStorage: FeatureFlags,
    val pushTokenStore: PushTokenStore,
    val notificationManager: NotificationManagerCompat
) : MainRepository {
    override fun isMeMenuActive(): Boolean {
        // The comparison ignores case, so a flag value of me_menu or ME_MENU also counts as
        // active.
        return tabStorage.menuVariant().equals("Me_Menu", true)
    }

    override fun isNotificationsEnabled(): Boolean {
        return notificationManager.areNotificationsEnabled()
    }

    override fun isLocationEnabled(): Boolean {
        return locationManager.isLocationEnabled()
    }

    override suspend fun getVoucherDetails(voucherId: String): VoucherDetails {
        return voucherRepository.getVoucherDetails(voucherId)
    }

    override suspend fun getVouchers(): VoucherList {
        return voucherRepository.getVouchers()
    }

    override suspend fun getOrders(): Pair<List<Order>, List<Order>> {
        return orderRepository.getOrders()
    }

    override suspend fun getUserSettings(): UserSettings {
        return appRepository.api.getUserSettings()
    }

    override suspend fun updateUserLocation(latLong: String): Response<ResponseBody> {
        return userRepository.updateUserLocation(latLong)
    }

    override suspend fun getPushToken(): String? {
        return pushTokenStore.getPushToken()
    }

    override suspend fun registerPushToken(pushToken: String): Response<ResponseBody> {
        // The raw token string is wrapped in a PushToken body before it is sent.
        return appRepository.api.savePushToken(PushToken(pushToken))
    }

    /**
     * Fetches the full list on each call. A null vouchers list counts as empty and gives false,
     * and a single ACTIVE voucher is enough for true.
     */
    override suspend fun checkVouchers(): Boolean =
        getVouchers().vouchers.orEmpty().any { it.state == VoucherState.ACTIVE }

    override suspend fun syncSettings() {
        // A refused call (a session the server no longer accepts) leaves the session's settings as they are.
        try {
            // Only HttpException is caught, so any other exception from getUserSettings still
            // reaches the caller.
            userRepository.userSession.settings = getUserSettings()
        } catch (e: HttpException) {
        }
    }

    override suspend fun refreshUser() {
        // There is no catch, so a failure of getUserData reaches the caller and leaves currentUser
        // unchanged.
        userRepository.userSession.currentUser = userRepository.api.getUserData()
    }

    override suspend fun confirmEmail(token: String): Response<ResponseBody> =
        appRepository.api.confirmEmail(token)
}
