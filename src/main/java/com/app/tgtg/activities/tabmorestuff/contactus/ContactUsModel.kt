/*
 * Sends the contact-us screen's network requests: business and consumer support tickets, refund
 * choices, support pictures and a user sync, and it gathers orders as receipts. The ticket,
 * refund, upload and sync methods each switch to the IO dispatcher and check the token first. They
 * create the shared ApiClient singleton if it is missing, and on a 401 whose token refresh
 * succeeds they repeat the identical call; any other failure propagates. Pictures take two steps:
 * prepareUploadParts turns the chosen Uris into checked multipart parts, and those parts are then
 * handed to uploadFiles.
 */
package com.app.tgtg.activities.tabmorestuff.contactus

import android.net.Uri

import app.activity.BaseActivity
import app.network.api.ApiClient
import repository.UserRepository
import app.util.HttpErrors
import utils.StringUtils2
import auth.TokenRefresher

import com.app.tgtg.model.remote.Order
import com.app.tgtg.model.remote.UserData
import com.app.tgtg.model.remote.support.request.BusinessSupportRequest
import com.app.tgtg.model.remote.support.request.ConsumerSupportRequest
import com.app.tgtg.model.remote.support.response.ConsumerRefundChoiceRequest
import com.app.tgtg.model.remote.support.response.ConsumerSupportResponse
import com.app.tgtg.model.remote.support.response.SupportPictureUploadResponse

import contactus.ContactUsContract

import diagnostics.OrderRepository

import java.io.ByteArrayOutputStream
import java.io.File
import java.net.URLConnection

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody

import okhttp3.ResponseBody as f0_2

class ContactUsModel(@JvmField val context: BaseActivity) : ContactUsContract {
    @JvmField
    val apiClient: OrderRepository = OrderRepository(context)

    override suspend fun sendBusinessSupportTicket(request: BusinessSupportRequest): f0_2 {
        return withContext(Dispatchers.IO) {
            // The subject is the string resource whose id reason.get() returns; a null reason
            // throws before any network work starts.
            request.subject = context.getString(request.reason!!.get())
            TokenRefresher.ensureValidToken()

            // On 401 the token is refreshed once and the call retried
            try {
                if (ApiClient.instance == null) ApiClient.instance = ApiClient(true, true)
                ApiClient.instance!!.apiService.createBusinessSupport(request)
            } catch (e: Exception) {
                if (!HttpErrors.hasStatusCode(e, 401) || !TokenRefresher.refreshToken()) throw e
                if (ApiClient.instance == null) ApiClient.instance = ApiClient(true, true)
                ApiClient.instance!!.apiService.createBusinessSupport(request)
            }
        }
    }

    /**
     * Pushes the locally held user to the server. Any failure, including a failed retry after a
     * 401, is caught by the outer handler, which returns the local user again, so callers never
     * see an error from this method.
     */
    override suspend fun syncUserData(): UserData {
        return withContext(Dispatchers.IO) {
            try {
                val user = UserRepository.instance.currentUser()
                TokenRefresher.ensureValidToken()

                try {
                    if (ApiClient.instance == null) ApiClient.instance = ApiClient(true, true)
                    ApiClient.instance!!.apiService.updateUser(user)
                } catch (e: Exception) {
                    if (!HttpErrors.hasStatusCode(e, 401) || !TokenRefresher.refreshToken()) throw e
                    if (ApiClient.instance == null) ApiClient.instance = ApiClient(true, true)
                    ApiClient.instance!!.apiService.updateUser(user)
                }
            } catch (e: Throwable) {
                UserRepository.instance.currentUser()
            }
        }
    }

    /**
     * Orders from getOrders come first, then page 0 of the order list result. A null or empty
     * source is skipped, and duplicates between the two lists are kept.
     */
    override suspend fun getReceipts(): List<Order> {
        val orderList = apiClient.getOrders()
        val orderListResult = apiClient.getOrderListResult(0)
        val result = orderListResult?.orderList
        val receipts = ArrayList<Order>()
        if (HttpErrors.isNotEmpty(orderList)) {
            receipts.addAll(orderList)
        }
        if (HttpErrors.isNotEmpty(result)) {
            receipts.addAll(result!!)
        }
        return receipts
    }

    /**
     * Each Uri is read fully into memory in 1024-byte chunks, so the whole selection is held at
     * once. A null stream from the resolver throws. The type is sniffed from the bytes, not taken
     * from the file name.
     */
    override fun prepareUploadParts(files: List<Uri>): List<MultipartBody.Part> {
        var size = 0L
        val list = ArrayList<MultipartBody.Part>()

        var i = 0
        while (i < files.size) {
            val it = files[i]
            val stream = context.contentResolver.openInputStream(it)!!

            val os = ByteArrayOutputStream()
            val buffer = ByteArray(1024)
            var len: Int
            stream.use {
                while (stream.read(buffer).also { len = it } != -1) {
                    os.write(buffer, 0, len)
                }
            }
            val byteArray = os.toByteArray()
            size += byteArray.size

            val contentTypeFromStream =
                URLConnection.guessContentTypeFromStream(byteArray.inputStream())
            // Only BMP, JPEG and PNG pass. An unrecognised stream yields null and falls into the
            // else branch, which aborts the whole batch.
            val extension = when (contentTypeFromStream) {
                "image/bmp" -> ".bmp"
                "image/jpeg" -> ".jpg"
                "image/png" -> ".png"
                else ->
                    throw FileNotAllowedException()
            }

            val requestBody = byteArray.toRequestBody(contentTypeFromStream.toMediaTypeOrNull())

            // All parts share the form field "files", and each file name comes from its index, for
            // example supportPic0.jpg, supportPic1.png.
            val part = MultipartBody.Part.createFormData(
                "files",
                "supportPic$i$extension",
                requestBody
            )
            list.add(part)
            i++
        }

        // The limit applies to the combined size, checked after every file has been read. For
        // example, three files of 3,200,000 bytes total 9,600,000 and throw, although each alone
        // would pass. A disallowed type throws earlier, before this check.
        if (size > 9500000L) {
            throw FileTooBigException()
        }

        return list
    }

    override suspend fun uploadFiles(files: List<MultipartBody.Part>): SupportPictureUploadResponse {
        return withContext(Dispatchers.IO) {
            TokenRefresher.ensureValidToken()

            try {
                if (ApiClient.instance == null) ApiClient.instance = ApiClient(true, true)
                ApiClient.instance!!.apiService.uploadSupportFiles(files)
            } catch (e: Exception) {
                if (!HttpErrors.hasStatusCode(e, 401) || !TokenRefresher.refreshToken()) throw e
                if (ApiClient.instance == null) ApiClient.instance = ApiClient(true, true)
                ApiClient.instance!!.apiService.uploadSupportFiles(files)
            }
        }
    }

    override fun reportError(throwable: Throwable?) {
        StringUtils2.logError(context, throwable)
    }

    override suspend fun sendConsumerSupportTicket(request: ConsumerSupportRequest): ConsumerSupportResponse {
        return withContext(Dispatchers.IO) {
            // A non-null topic supplies the subject, and reason is only needed when topic is null.
            request.subject = context.getString(request.topic?.get() ?: request.reason!!.get())
            TokenRefresher.ensureValidToken()

            try {
                if (ApiClient.instance == null) ApiClient.instance = ApiClient(true, true)
                ApiClient.instance!!.apiService.createConsumerSupport(request)
            } catch (e: Exception) {
                if (!HttpErrors.hasStatusCode(e, 401) || !TokenRefresher.refreshToken()) throw e
                if (ApiClient.instance == null) ApiClient.instance = ApiClient(true, true)
                ApiClient.instance!!.apiService.createConsumerSupport(request)
            }
        }
    }

    /**
     * Unlike the ticket methods, no subject is filled in here, and the raw response body is
     * returned.
     */
    override suspend fun sendRefundChoice(request: ConsumerRefundChoiceRequest): f0_2 {
        return withContext(Dispatchers.IO) {
            TokenRefresher.ensureValidToken()

            try {
                if (ApiClient.instance == null) ApiClient.instance = ApiClient(true, true)
                ApiClient.instance!!.apiService.submitConsumerRefundChoice(request)
            } catch (e: Exception) {
                if (!HttpErrors.hasStatusCode(e, 401) || !TokenRefresher.refreshToken()) throw e
                if (ApiClient.instance == null) ApiClient.instance = ApiClient(true, true)
                ApiClient.instance!!.apiService.submitConsumerRefundChoice(request)
            }
        }
    }

    /**
     * Thrown by prepareUploadParts when a file's sniffed type is not one of the three accepted
     * image types.
     */
    class FileNotAllowedException : RuntimeException()

    /**
     * Thrown by prepareUploadParts when the selected files together exceed 9,500,000 bytes.
     */
    class FileTooBigException : RuntimeException()
}
