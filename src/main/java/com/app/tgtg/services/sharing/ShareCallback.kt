package com.app.tgtg.services.sharing

import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.share.Sharer

/** Runs [onDone] once Facebook reports the share's outcome, whatever it is. */
class ShareCallback(private val onDone: () -> Unit) : FacebookCallback<Sharer.Result> {
    override fun onSuccess(result: Sharer.Result) = onDone()

    override fun onCancel() = onDone()

    override fun onError(error: FacebookException) = onDone()
}
