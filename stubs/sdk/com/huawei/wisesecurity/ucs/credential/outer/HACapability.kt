// Stand-in for the Huawei UCS credential SDK's HACapability (its analytics event hook); not served here.
package com.huawei.wisesecurity.ucs.credential.outer

import android.content.Context
import app.events.EventParams

interface HACapability {
    fun onEvent(context: Context, event: String, params: EventParams)
}
