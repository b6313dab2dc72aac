/*
 * Declares the model calls the contact-us screen relies on. Six are suspend functions for remote
 * work: two kinds of support ticket, the user sync, receipts, the picture upload and the refund
 * choice. Pictures take two steps: prepareUploadParts turns the picked URIs into multipart parts
 * without suspending, and uploadFiles sends those parts. reportError is the other plain call.
 */
package contactus

import android.net.Uri
import com.app.tgtg.model.remote.Order
import com.app.tgtg.model.remote.UserData
import com.app.tgtg.model.remote.support.request.BusinessSupportRequest
import com.app.tgtg.model.remote.support.request.ConsumerSupportRequest
import com.app.tgtg.model.remote.support.response.ConsumerRefundChoiceRequest
import com.app.tgtg.model.remote.support.response.ConsumerSupportResponse
import com.app.tgtg.model.remote.support.response.SupportPictureUploadResponse
import okhttp3.MultipartBody
import okhttp3.ResponseBody

/** What the contact-us screen asks of its model: tickets, refund choice, uploads and receipts. */
interface ContactUsContract {
    suspend fun sendBusinessSupportTicket(request: BusinessSupportRequest): ResponseBody
    suspend fun syncUserData(): UserData
    suspend fun getReceipts(): List<Order>
    fun prepareUploadParts(files: List<Uri>): List<MultipartBody.Part>
    suspend fun uploadFiles(files: List<MultipartBody.Part>): SupportPictureUploadResponse
    fun reportError(throwable: Throwable?)
    suspend fun sendConsumerSupportTicket(request: ConsumerSupportRequest): ConsumerSupportResponse
    suspend fun sendRefundChoice(request: ConsumerRefundChoiceRequest): ResponseBody
}
