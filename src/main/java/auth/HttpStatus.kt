package auth

import app.network.matchCode

/** Whether the call failed with the HTTP status [code] (e.g. 401 when the session expired). */
fun Throwable.hasStatus(code: Int): Boolean = matchCode(code)
