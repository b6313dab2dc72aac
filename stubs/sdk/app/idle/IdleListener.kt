// Stand-in for the Huawei analytics SDK's idle-model listener; Huawei SDKs are not served here.
package app.idle

interface IdleListener {
    fun onIdleStart()

    fun onIdleTick(time: Long)

    fun onIdleStop()
}
