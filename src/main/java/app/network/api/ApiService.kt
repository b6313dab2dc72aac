/*
 * Declares the app's HTTP API as a Retrofit interface. Each method maps to one endpoint, and
 * Retrofit generates an implementation that serializes the @Body argument, fills the path
 * placeholders and decodes the answer into the return type. Nearly every call is a POST to a
 * relative "api/..." path, which is resolved against the Retrofit instance's base URL, so that
 * base URL must end in "/". Most methods are suspend functions, and a few return the RxJava Maybe
 * imported as c_2. The return type decides how a failed HTTP status reaches the caller. The
 * interface keeps no state of its own.
 */
package app.network.api

import com.app.tgtg.model.remote.AbortOrderResponse
import com.app.tgtg.model.remote.AppSettings
import com.app.tgtg.model.remote.CancelOrderResponse
import com.app.tgtg.model.remote.EnvironmentListResult
import com.app.tgtg.model.remote.OrderListResult
import com.app.tgtg.model.remote.PushToken
import com.app.tgtg.model.remote.RedeemResponse
import com.app.tgtg.model.remote.RefreshToken
import com.app.tgtg.model.remote.RefreshTokenResult
import com.app.tgtg.model.remote.StoreLocationListResult
import com.app.tgtg.model.remote.UserData
import com.app.tgtg.model.remote.UserItemPreferences
import com.app.tgtg.model.remote.UserSettings
import com.app.tgtg.model.remote.discover.request.DiscoverAllBucketsRequest
import com.app.tgtg.model.remote.discover.request.DiscoverSingleBucketRequest
import com.app.tgtg.model.remote.discover.response.DiscoverAllBucketsResponse
import com.app.tgtg.model.remote.discover.response.DiscoverSingleBucketResponse
import com.app.tgtg.model.remote.hiddenstores.request.RemoveHiddenStoreRequest
import com.app.tgtg.model.remote.hiddenstores.request.UnlockHiddenStoreRequest
import com.app.tgtg.model.remote.hiddenstores.response.RemoveHiddenStoreResponse
import com.app.tgtg.model.remote.hiddenstores.response.UnlockHiddenStoreResponse
import com.app.tgtg.model.remote.item.StoreInformation
import com.app.tgtg.model.remote.item.requests.ConsentScreenEventRequest
import com.app.tgtg.model.remote.item.requests.GetPriceCalculationsRequest
import com.app.tgtg.model.remote.item.requests.ItemRequest
import com.app.tgtg.model.remote.item.requests.ListItemRequest
import com.app.tgtg.model.remote.item.requests.SetFavoriteRequest
import com.app.tgtg.model.remote.item.requests.TrackingEventsRequest
import com.app.tgtg.model.remote.item.response.Item
import com.app.tgtg.model.remote.item.response.ListItemResponse
import com.app.tgtg.model.remote.mapService.GeoLocation
import com.app.tgtg.model.remote.mapService.request.LocationRequest
import com.app.tgtg.model.remote.mapService.response.ReverseLookupResponse
import com.app.tgtg.model.remote.mapService.response.SearchLocationResponse
import com.app.tgtg.model.remote.order.AdditionalAuthRequest
import com.app.tgtg.model.remote.order.OrderInfo
import com.app.tgtg.model.remote.order.OrderRatingItem
import com.app.tgtg.model.remote.order.OrderResult
import com.app.tgtg.model.remote.order.request.CancelOrderRequest
import com.app.tgtg.model.remote.order.request.CreateOrderRequest
import com.app.tgtg.model.remote.order.request.CreatePaymentRequest
import com.app.tgtg.model.remote.order.request.ListActiveOrdersRequest
import com.app.tgtg.model.remote.order.request.ListOrdersRequest
import com.app.tgtg.model.remote.order.request.OrderConfirmedEmailRequest
import com.app.tgtg.model.remote.order.request.WouldBuyAgainRequest
import com.app.tgtg.model.remote.order.response.CreateOrderResponse
import com.app.tgtg.model.remote.order.response.PaymentResponse
import com.app.tgtg.model.remote.payment.PriceCalculation
import com.app.tgtg.model.remote.payment.request.DeleteCardRequest
import com.app.tgtg.model.remote.payment.request.PaymentMethodsRequest
import com.app.tgtg.model.remote.payment.response.BiometricsResponse
import com.app.tgtg.model.remote.payment.response.DeleteCardResponse
import com.app.tgtg.model.remote.payment.response.PaymentMethodsReponse
import com.app.tgtg.model.remote.privacy.DeleteUserRequest
import com.app.tgtg.model.remote.privacy.ExportUserRequest
import com.app.tgtg.model.remote.store.requests.StoreRequest
import com.app.tgtg.model.remote.support.request.BusinessSupportRequest
import com.app.tgtg.model.remote.support.request.ConsumerSupportRequest
import com.app.tgtg.model.remote.support.response.ConsumerRefundChoiceRequest
import com.app.tgtg.model.remote.support.response.ConsumerSupportResponse
import com.app.tgtg.model.remote.support.response.SupportPictureUploadResponse
import com.app.tgtg.model.remote.user.requests.AuthByRequestPinRequest
import com.app.tgtg.model.remote.user.requests.AuthByRequestPollingIdRequest
import com.app.tgtg.model.remote.user.requests.AuthByRequestTokenRequest
import com.app.tgtg.model.remote.user.requests.DirectWebToAppLoginRequest
import com.app.tgtg.model.remote.user.requests.EmailAuthenticateRequest
import com.app.tgtg.model.remote.user.requests.LoginByThirdPartyRequest
import com.app.tgtg.model.remote.user.requests.ResendWelcomeEmailRequest
import com.app.tgtg.model.remote.user.requests.SelfOnboardRequest
import com.app.tgtg.model.remote.user.requests.SignUpByEmailRequest
import com.app.tgtg.model.remote.user.requests.SignUpByThirdPartyRequest
import com.app.tgtg.model.remote.user.response.EmailAuthenticateResponse
import com.app.tgtg.model.remote.user.response.EmailSignupResponse
import com.app.tgtg.model.remote.user.response.Impact
import com.app.tgtg.model.remote.user.response.LoginResponse
import com.app.tgtg.model.remote.voucher.request.AddVoucherRequest
import com.app.tgtg.model.remote.voucher.request.VoucherDetailRequest
import com.app.tgtg.model.remote.voucher.request.VoucherFilterRequest
import com.app.tgtg.model.remote.voucher.request.VoucherListRequest
import com.app.tgtg.model.remote.voucher.response.AddVoucherResponse
import com.app.tgtg.model.remote.voucher.response.VoucherDetails
import com.app.tgtg.model.remote.voucher.response.VoucherFilterResponse
import com.app.tgtg.model.remote.voucher.response.VoucherList

import okhttp3.MultipartBody
import okhttp3.ResponseBody

import io.reactivex.Maybe as c_2

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path

/**
 * A method that returns a plain body type makes Retrofit throw retrofit2.HttpException for any
 * non-2xx status. A method that returns Response<...> hands back every status as a value instead:
 * callers must check isSuccessful(), and body() is null on an error, with the server's answer in
 * errorBody(). Network and parsing failures throw with either return type.
 */
interface ApiService {

    @POST("api/auth/v3/signUpByEmail")
    suspend fun signUpByEmail(@Body data: SignUpByEmailRequest): EmailSignupResponse

    @POST("api/auth/v3/loginByThirdParty")
    suspend fun loginByThirdParty(@Body data: LoginByThirdPartyRequest): LoginResponse

    @POST("api/auth/v3/signUpByThirdParty")
    suspend fun signUpByThirdParty(@Body data: SignUpByThirdPartyRequest): LoginResponse

    @POST("api/auth/v3/authByRequestToken")
    suspend fun authByRequestToken(@Body data: AuthByRequestTokenRequest): LoginResponse

    /**
     * Unlike the other auth calls, this one wraps LoginResponse in Response. An error status, such
     * as the server not having the answer ready yet, therefore arrives as a readable code and is
     * not thrown.
     */
    @POST("api/auth/v3/authByRequestPollingId")
    suspend fun authByRequestPollingId(@Body data: AuthByRequestPollingIdRequest): Response<LoginResponse>

    @POST("api/auth/v3/authByRequestPin")
    suspend fun authByRequestPin(@Body data: AuthByRequestPinRequest): LoginResponse

    @POST("api/auth/v3/authByEmail")
    suspend fun authByEmail(@Body data: EmailAuthenticateRequest): EmailAuthenticateResponse

    @POST("api/auth/v3/loginByDirectWebToAppLoginToken")
    suspend fun loginByDirectWebToAppLoginToken(@Body data: DirectWebToAppLoginRequest): LoginResponse

    @POST("api/user/v1/")
    suspend fun getUserData(): UserData

    @POST("api/user/v1/update")
    suspend fun updateUser(@Body data: UserData): UserData

    /** The user's location, "latitude,longitude"; the first commit's repository sends it, this path is assumed. */
    @POST("api/user/v1/location/{latLong}")
    suspend fun updateUserLocation(@Path(value = "latLong", encoded = true) latLong: String): Response<ResponseBody>

    /**
     * With encoded = true, the token is copied into the path without percent-encoding. Characters
     * such as "/", "?" or "#" in it would change the URL's structure, so the caller must pass a
     * value that is already URL-safe. The same rule holds for every other path parameter in this
     * interface, since all of them set encoded = true.
     */
    @POST("api/user/v1/confirmEmail/{token}")
    suspend fun confirmEmail(@Path(value = "token", encoded = true) token: String): Response<ResponseBody>

    /**
     * Returning ResponseBody skips JSON decoding. The caller receives the raw answer and decides
     * whether to read it.
     */
    @POST("api/user/v1/resendWelcomeEmail")
    suspend fun resendWelcomeEmail(@Body resendWelcomeEmailRequest: ResendWelcomeEmailRequest): ResponseBody

    @POST("api/app/v1/savePushToken")
    suspend fun savePushToken(@Body pushToken: PushToken): Response<ResponseBody>

    @POST("api/map/v1/listAllBusinessLocationPicker")
    suspend fun getBusinessLocationPicker(): StoreLocationListResult

    /**
     * These three payment calls share the prefix "api/payment/v3/{paymentId}". The first two send
     * an empty body, while submitAdditionalAuth posts an AdditionalAuthRequest. getPayment and
     * submitAdditionalAuth both decode into PaymentResponse.
     */
    @POST("api/payment/v3/{paymentId}")
    suspend fun getPayment(@Path(value = "paymentId", encoded = true) paymentId: String): PaymentResponse

    @POST("api/payment/v3/{paymentId}/biometrics")
    suspend fun getBiometrics(@Path(value = "paymentId", encoded = true) paymentId: String): BiometricsResponse

    @POST("api/payment/v3/{paymentId}/additionalAuthorization")
    suspend fun submitAdditionalAuth(
        @Path(value = "paymentId", encoded = true) paymentId: String,
        @Body extraAuth: AdditionalAuthRequest
    ): PaymentResponse

    @POST("api/paymentMethod/v1/")
    suspend fun getPaymentMethods(@Body data: PaymentMethodsRequest): PaymentMethodsReponse

    /**
     * Uses the same request type as getPaymentMethods but scopes it by item. The itemId goes into
     * the path, so the body alone does not pick the item.
     */
    @POST("api/paymentMethod/v1/item/{itemId}")
    suspend fun getItemPaymentMethods(
        @Path(value = "itemId", encoded = true) itemId: String,
        @Body data: PaymentMethodsRequest
    ): PaymentMethodsReponse

    /** A Braintree client token for the checkout's card form; the first commit's checkout reads one (BrainTreeToken), this path is assumed. */
    @POST("api/paymentMethod/v1/braintree/clientToken")
    suspend fun getBrainTreeToken(): com.app.tgtg.model.remote.payment.response.BrainTreeToken

    @POST("api/paymentMethod/v1/savedpaymentmethod/delete")
    suspend fun deleteSavedCard(
        @Body deleteCardRequest: DeleteCardRequest,
    ): DeleteCardResponse

    /**
     * A Unit return lets Retrofit discard whatever body the server sends. A non-2xx status still
     * throws HttpException.
     */
    @POST("api/auth/v3/logout")
    suspend fun logout()

    @POST("api/app/v1/user_settings")
    suspend fun getUserSettings(): UserSettings

    /**
     * Adds the header "withoutAuthorization: true" to the request. getAppSettingsResponse, further
     * down, posts to the same path without that header, so the two calls differ in the headers
     * they send.
     */
    @Headers("withoutAuthorization: true")
    @POST("api/app/v1/app_settings")
    suspend fun getAppSettings(): AppSettings

    /**
     * The only GET here. Because its URL is absolute, Retrofit ignores the base URL for it, and
     * the request reaches the same host whichever base URL the instance was built with.
     */
    @GET("https://meta.api.example/env/v1/list.json")
    suspend fun getEnvironmentList(): EnvironmentListResult

    /**
     * Carries the same "withoutAuthorization: true" header as getAppSettings. The answer is
     * returned raw as ResponseBody, not decoded.
     */
    @Headers("withoutAuthorization: true")
    @POST("api/tracking/v1/anonymousEvents")
    suspend fun postAnonymousTrackingEvents(@Body request: ConsentScreenEventRequest): ResponseBody

    @POST("api/discover/v1/")
    suspend fun discoverAllBuckets(@Body data: DiscoverAllBucketsRequest): DiscoverAllBucketsResponse

    @POST("api/discover/v1/bucket")
    suspend fun discoverSingleBucket(@Body data: DiscoverSingleBucketRequest): DiscoverSingleBucketResponse

    /**
     * listItems and getItem share the prefix "api/item/v7/". The list call keeps the trailing
     * slash and carries its filters in the body, while getItem appends the item id.
     */
    @POST("api/item/v7/")
    suspend fun listItems(@Body request: ListItemRequest): ListItemResponse

    /**
     * The store id goes in the path, and a StoreRequest body is still required. Both are sent on
     * every call.
     */
    @POST("api/store/v4/{storeId}")
    suspend fun fetchStore(
        @Path(value = "storeId", encoded = true) storeId: String,
        @Body request: StoreRequest
    ): StoreInformation

    /**
     * Returns c_2, which is lazy: nothing is sent until someone subscribes, and each subscription
     * sends a new request. Retrofit needs an RxJava 2 call adapter factory to build this return
     * type. A non-2xx status reaches onError as an HttpException.
     */
    @POST("api/location/v1/lookup")
    fun reverseLookupLocation(@Body location: GeoLocation): c_2<ReverseLookupResponse>

    /**
     * Behaves like reverseLookupLocation: lazy, one request per subscription, and HTTP errors
     * delivered through onError.
     */
    @POST("api/location/v1/search")
    fun searchLocation(@Body locationRequest: LocationRequest): c_2<SearchLocationResponse>

    /**
     * Creation is keyed by the item id, but paying, cancelling and the later order calls are keyed
     * by an order id. The two ids are different path values.
     */
    @POST("api/order/v6/create/{itemId}")
    suspend fun createOrder(
        @Path(value = "itemId", encoded = true) itemId: String,
        @Body createOrder: CreateOrderRequest
    ): CreateOrderResponse

    /**
     * Posts the payment details for an existing order. The answer decodes into the same
     * PaymentResponse type that getPayment returns.
     */
    @POST("api/order/v6/{orderId}/pay")
    suspend fun payOrder(
        @Path(value = "orderId", encoded = true) orderId: String,
        @Body createPayment: CreatePaymentRequest
    ): PaymentResponse

    @POST("api/item/v7/{itemId}")
    suspend fun getItem(
        @Path(value = "itemId", encoded = true) itemId: String,
        @Body request: ItemRequest
    ): Item

    @POST("api/tracking/v1/events")
    suspend fun sendTrackingEvents(@Body request: TrackingEventsRequest): ResponseBody

    @POST("api/order/v6/active")
    suspend fun listActiveOrders(@Body request: ListActiveOrdersRequest): OrderListResult

    @POST("api/order/v6/inactive")
    suspend fun listInactiveOrders(@Body request: ListOrdersRequest): OrderListResult

    /**
     * cancelOrder and abortOrder send the same CancelOrderRequest body. They reach different
     * endpoints and decode into different response types, CancelOrderResponse and
     * AbortOrderResponse.
     */
    @POST("api/order/v6/{orderId}/cancel")
    suspend fun cancelOrder(
        @Path(value = "orderId", encoded = true) orderId: String,
        @Body cancelOrderRequest: CancelOrderRequest
    ): CancelOrderResponse

    @POST("api/order/v6/{orderId}/abort")
    suspend fun abortOrder(
        @Path(value = "orderId", encoded = true) orderId: String,
        @Body cancelOrderRequest: CancelOrderRequest
    ): AbortOrderResponse

    /**
     * No body is declared, so the POST goes out empty. The trailing comma after the single
     * parameter is legal Kotlin.
     */
    @POST("api/order/v6/{orderId}")
    suspend fun getOrder(
        @Path(value = "orderId", encoded = true) orderId: String,
    ): OrderResult

    /**
     * getOrderStatus and redeemOrder post empty bodies. The answers decode into OrderInfo and
     * RedeemResponse respectively.
     */
    @POST("api/order/v6/{orderId}/status")
    suspend fun getOrderStatus(@Path(value = "orderId", encoded = true) orderId: String): OrderInfo

    @POST("api/order/v6/{orderId}/redeem")
    suspend fun redeemOrder(@Path(value = "orderId", encoded = true) orderId: String): RedeemResponse

    @POST("api/order/v6/{orderId}/markNotCollected")
    suspend fun markNotCollected(@Path(value = "orderId", encoded = true) orderId: String): ResponseBody

    /**
     * The placeholder is named receiptId and sits where the other order endpoints take an orderId.
     * Retrofit inserts whatever string the caller passes.
     */
    @POST("api/order/v6/{receiptId}/sendOrderConfirmedEmail")
    suspend fun sendOrderConfirmedEmail(
        @Path(value = "receiptId", encoded = true) receiptId: String,
        @Body data: OrderConfirmedEmailRequest
    ): ResponseBody

    /**
     * The voucher id goes in the path for both voucher detail calls, and each also needs its own
     * request body.
     */
    @POST("api/voucher/v3/{voucherId}/storeFilterList")
    suspend fun getVoucherStoreFilters(
        @Path(value = "voucherId", encoded = true) voucherId: String,
        @Body request: VoucherFilterRequest
    ): VoucherFilterResponse

    @POST("api/voucher/v3/{voucherId}")
    suspend fun getVoucherDetails(
        @Path(value = "voucherId", encoded = true) voucherId: String,
        @Body request: VoucherDetailRequest
    ): VoucherDetails

    /**
     * Wrapped in Response, so an error status does not throw. On success, body() holds the decoded
     * JSON array, which may be empty. On failure, body() is null.
     */
    @POST("api/item/v7/{itemId}/getPriceCalculations")
    suspend fun getPriceCalculations(
        @Path(value = "itemId", encoded = true) itemId: String,
        @Body request: GetPriceCalculationsRequest
    ): Response<List<PriceCalculation>>

    /**
     * markWouldBuyAgain and setFavorite return raw ResponseBody, so nothing in the answer is
     * decoded.
     */
    @POST("api/order/v6/{orderId}/wouldBuyAgain")
    suspend fun markWouldBuyAgain(
        @Path(value = "orderId", encoded = true) orderId: String,
        @Body wouldBuyAgainRequest: WouldBuyAgainRequest
    ): ResponseBody

    @POST("api/voucher/v3/")
    suspend fun listVouchers(@Body request: VoucherListRequest): VoucherList

    /**
     * addVoucher is the only voucher call that returns c_2. No request is sent until the Maybe is
     * subscribed.
     */
    @POST("api/voucher/v3/add")
    fun addVoucher(@Body request: AddVoucherRequest): c_2<AddVoucherResponse>

    /**
     * Wrapped in Response<ResponseBody>, so the caller reads the status itself and gets the
     * undecoded body.
     */
    @POST("api/order/v6/{orderId}/rate")
    suspend fun rateOrder(
        @Path(value = "orderId", encoded = true) orderId: String,
        @Body orderRating: OrderRatingItem
    ): Response<ResponseBody>

    @POST("api/item/v7/{itemId}/setFavorite")
    suspend fun setFavorite(
        @Path(value = "itemId", encoded = true) itemId: String,
        @Body data: SetFavoriteRequest
    ): ResponseBody

    /**
     * The two hidden-store calls use different styles: unlockHiddenStore returns a lazy c_2, while
     * removeHiddenStore is a suspend function that throws on an error status.
     */
    @POST("api/hiddenstore/v2/unlock")
    fun unlockHiddenStore(@Body request: UnlockHiddenStoreRequest): c_2<UnlockHiddenStoreResponse>

    @POST("api/hiddenstore/v2/remove")
    suspend fun removeHiddenStore(@Body request: RemoveHiddenStoreRequest): RemoveHiddenStoreResponse

    @POST("api/impact/v1/{mobile_user_id}/updateHasClickedOnImpactPrompt")
    suspend fun updateImpactPrompt(
        @Path(value = "mobile_user_id", encoded = true) userId: String,
        @Body data: Impact
    ): ResponseBody

    @POST("api/impact/v1/{mobile_user_id}")
    suspend fun getImpact(@Path(value = "mobile_user_id", encoded = true) userId: String): Impact

    /**
     * The trailing slash after {userId} is kept in the URL, as in getUserData.
     */
    @POST("api/itempreferences/v1/{userId}/")
    suspend fun getUserItemPreferences(@Path(value = "userId", encoded = true) userId: String): UserItemPreferences

    @POST("api/itempreferences/v1/{userId}/update")
    suspend fun updateUserItemPreferences(
        @Path(value = "userId", encoded = true) userId: String,
        @Body data: UserItemPreferences
    ): UserItemPreferences

    /**
     * refreshTokenCall and refreshToken post to the same refresh endpoint with the same body. Both
     * wrap the answer in Response, so a rejected refresh token comes back as a status code. For
     * the c_2 version, that means onSuccess carries the Response even for a 4xx status, and
     * onError sees only network or parsing failures.
     */
    @POST("api/auth/v3/token/refresh")
    fun refreshTokenCall(@Body refreshToken: RefreshToken): c_2<Response<RefreshTokenResult>>

    @POST("api/auth/v3/token/refresh")
    suspend fun refreshToken(@Body refreshToken: RefreshToken): Response<RefreshTokenResult>

    /**
     * Consumer support is at version v2 and decoded, while business support further down is at v1
     * and returns a raw ResponseBody.
     */
    @POST("api/support/v2/consumer/")
    suspend fun createConsumerSupport(@Body request: ConsumerSupportRequest): ConsumerSupportResponse

    @POST("api/support/v2/consumer/refund/choice")
    suspend fun submitConsumerRefundChoice(@Body request: ConsumerRefundChoiceRequest): ResponseBody

    @POST("api/support/v1/business/")
    suspend fun createBusinessSupport(@Body request: BusinessSupportRequest): ResponseBody

    @POST("api/selfonboarding/v1/selfonboard")
    suspend fun selfOnboard(@Body selfOnboardRequest: SelfOnboardRequest): ResponseBody

    @Multipart
    @POST("api/support/v1/uploading/files")
    suspend fun uploadSupportFiles(@Part imageFile: List<MultipartBody.Part>): SupportPictureUploadResponse

    /**
     * The GDPR export and delete calls put the user id in the path and send a request body as
     * well. Their answers are raw ResponseBody.
     */
    @POST("api/gdpr/v1/{userId}/exportUserData")
    suspend fun exportUserData(
        @Path(value = "userId", encoded = true) userId: String,
        @Body data: ExportUserRequest
    ): ResponseBody

    @POST("api/gdpr/v1/{userId}/deleteUser")
    suspend fun deleteUser(
        @Path(value = "userId", encoded = true) userId: String,
        @Body data: DeleteUserRequest
    ): ResponseBody

    /** The app settings with the HTTP answer around them, for its headers (the server's Date). */
    @POST("api/app/v1/app_settings")
    suspend fun getAppSettingsResponse(): Response<AppSettings>
}
