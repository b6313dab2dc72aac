package app.main

import androidx.core.app.NotificationManagerCompat
import com.app.tgtg.model.remote.Order
import com.app.tgtg.model.remote.PushToken
import com.app.tgtg.model.remote.UserSettings
import com.app.tgtg.model.remote.voucher.response.VoucherDetails
import com.app.tgtg.model.remote.voucher.response.VoucherList
import ft.w_2
import manager.LocationManager
import manager.PushTokenStore
import repository.AppRepository
import repository.UserRepository
import repository.VoucherRepository
import rq.f0_2
import storage.OrderRepository
import storage.TabStorage

/**
 * Implements MainRepository by passing each call straight to an injected repository, manager or
 * API. It keeps no state or cache of its own.
 */
class MainRepositoryImpl(
    val appRepository: AppRepository,
    val userRepository: UserRepository,
    val voucherRepository: VoucherRepository,
    val locationManager: LocationManager,
    val orderRepository: OrderRepository,
    val tabStorage: TabStorage,
    val pushTokenStore: PushTokenStore,
    val notificationManager: NotificationManagerCompat
) : MainRepository {
    override fun isMeMenuActive(): Boolean {
        return op.i_2.A(tabStorage.getSelectedTab(), "Me_Menu", true)
    }

    override fun isNotificationsEnabled(): Boolean {
        // Reads the app's notification setting on every call, so the result can change while the
        // app runs.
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
        // Calls the API directly, with no local copy.
        return appRepository.api.getUserSettings()
    }

    override suspend fun updateUserLocation(latLong: String): w_2<f0_2> {
        return userRepository.updateUserLocation(latLong)
    }

    override suspend fun getPushToken(): String? {
        return pushTokenStore.getPushToken()
    }

    override suspend fun registerPushToken(pushToken: String): w_2<f0_2> {
        // The raw token is wrapped in PushToken before it is sent.
        return appRepository.api.registerPushToken(PushToken(pushToken))
    }
}
