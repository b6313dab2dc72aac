package listeners

import app.browse.map.BrowseMapHuawei

/** A step run later on the main thread, chosen by kind: 6 resumes the Huawei map page again. */
class DelayedRunnable(private val target: Any, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            6 -> (target as BrowseMapHuawei).onResume()
        }
    }
}
