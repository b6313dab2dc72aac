package app.network

import retrofit2.HttpException

/** Whether this is the failure of an HTTP call that the server answered with [code]. */
fun Throwable.matchCode(code: Int): Boolean = this is HttpException && code() == code
