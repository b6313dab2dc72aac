package errors

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import retrofit2.HttpException

/** An error the server answered with a code, e.g. TOO_MANY_REQUESTS (body `{"errors":[{"code":...}]}`). */
class ApiException(val code: String?, cause: Throwable?) : Exception(code, cause) {
    companion object {
        /** The server's error code of a failed call; null when [t] is no such answer. */
        fun from(t: Throwable): ApiException? {
            val body = (t as? HttpException)?.response()?.errorBody()?.string() ?: return null
            val code = runCatching {
                Json.parseToJsonElement(body).jsonObject["errors"]!!.jsonArray[0].jsonObject["code"]!!.jsonPrimitive.content
            }.getOrNull() ?: return null
            return ApiException(code, t)
        }
    }
}
