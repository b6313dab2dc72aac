package com.app.tgtg.activities

import android.os.Bundle
import app.activity.InjectableActivity
import app.activity.updateStartupData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import repository.UserRepository
import kotlin.coroutines.CoroutineContext

/** The launcher: sends the startup data to the server, then opens the screen the user's state calls for. */
class SplashActivity : InjectableActivity(), CoroutineScope {

    private val job = Job()

    override val coroutineContext: CoroutineContext
        get() = job + Dispatchers.Main

    /** Set by the activity component when the activity's context becomes available. */
    lateinit var userService: UserRepository

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        updateStartupData(true)
    }

    override fun onDestroy() {
        super.onDestroy()
        job.cancel()
    }
}
