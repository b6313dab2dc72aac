package repository

import com.app.tgtg.model.remote.voucher.response.VoucherList
import com.app.tgtg.model.remote.voucher.response.VoucherDetails
import com.app.tgtg.model.remote.voucher.request.VoucherListRequest
import com.app.tgtg.model.remote.voucher.request.VoucherDetailRequest
import app.network.api.ApiService
import session.UserSession

/** The signed-in user's vouchers, from the API. */
class VoucherRepository(val api: ApiService, val userSession: UserSession) {
    /** The signed-in user's vouchers. */
    suspend fun getVouchers(): VoucherList =
        api.listVouchers(VoucherListRequest(userSession.currentUser.userId))

    /** One voucher of the signed-in user, with its details. */
    suspend fun getVoucherDetails(voucherId: String): VoucherDetails =
        api.getVoucherDetails(voucherId, VoucherDetailRequest(userSession.currentUser.userId))
}
