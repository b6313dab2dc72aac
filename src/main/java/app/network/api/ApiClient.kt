package app.network.api

import android.content.Context
import auth.TokenRefresher
import co.datadome.sdk.DataDomeSDK
import com.app.tgtg.model.remote.Server
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import okhttp3.Authenticator
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.kotlinx.serialization.asConverterFactory
import session.UserSession

/**
 * The API of the current server. With [withAuthorization] each request carries the session's
 * access token, unless it has the header "withoutAuthorization: true"; with [withRefresh] a 401
 * answer refreshes the tokens once and repeats the request.
 */
class ApiClient(withAuthorization: Boolean, withRefresh: Boolean) {

    @JvmField
    val apiService: ApiService

    /** [apiService], as the rating sheet names it. */
    val api: ApiService get() = apiService

    init {
        val client = OkHttpClient.Builder()
            .addInterceptor(AuthorizationInterceptor(withAuthorization))
            .addInterceptor(Interceptor { chain ->
                if (latency > 0) Thread.sleep(latency.toLong())
                val url = chain.request().url
                val host = hosts[url.host]?.toHttpUrl()
                chain.proceed(if (host == null) chain.request() else chain.request().newBuilder()
                    .url(url.newBuilder().scheme(host.scheme).host(host.host).port(host.port).build()).build())
            })
        if (withRefresh) client.authenticator(TokenAuthenticator)
        apiService = Retrofit.Builder()
            .baseUrl((server ?: Server()).domain)
            .client(client.build())
            .addConverterFactory(json.asConverterFactory("application/json".toMediaType()))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
            .create(ApiService::class.java)
    }

    private class AuthorizationInterceptor(val withAuthorization: Boolean) : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            val request = chain.request()
            val builder = request.newBuilder().removeHeader(WITHOUT_AUTHORIZATION)
            val token = UserSession.instance.accessToken
            if (withAuthorization && request.header(WITHOUT_AUTHORIZATION) != "true" && token != null) {
                builder.header("Authorization", "Bearer $token")
            }
            return chain.proceed(builder.build())
        }
    }

    /** Refreshes the tokens after a 401 to a request that carried a token, and repeats it once. */
    private object TokenAuthenticator : Authenticator {
        override fun authenticate(route: Route?, response: Response): Request? {
            if (response.request.header("Authorization") == null || response.priorResponse != null) return null
            if (!runBlocking { TokenRefresher.refreshToken() }) return null
            return response.request.newBuilder().header("Authorization", "Bearer ${UserSession.instance.accessToken}").build()
        }
    }

    companion object {
        const val WITHOUT_AUTHORIZATION = "withoutAuthorization"

        private val json = Json {
            ignoreUnknownKeys = true
            encodeDefaults = true
            explicitNulls = false
        }

        /** The shared client; cleared when the server changes. */
        @JvmField
        var instance: ApiClient? = null

        var server: Server? = null

        /** Hosts that a fixed URL names (the environment list's), each reached at another address (a base URL) instead; none by default. */
        val hosts = mutableMapOf<String, String>()
        var latency = 0
        var context: Context? = null
        var dataDome: DataDomeSDK? = null
    }
}
