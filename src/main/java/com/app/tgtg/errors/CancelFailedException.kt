package com.app.tgtg.errors

/** An order could not be cancelled; [message] names the reason, e.g. "CANCEL_FAILED_ALREADY_CANCELLED". */
class CancelFailedException(message: String?, val details: String?, cause: Throwable?) : Exception(message, cause)
