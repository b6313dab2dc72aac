package app.network

import java.net.HttpURLConnection

/** The server answered that it is too busy to serve the call (503). */
class ServerBusyException(cause: Throwable) : Exception(cause) {
    companion object {
        fun from(t: Throwable): ServerBusyException? =
            if (t.matchCode(HttpURLConnection.HTTP_UNAVAILABLE)) ServerBusyException(t) else null
    }
}
