/*
 * Deferred startup work, where each Runnable instance chooses one job by its taskId. The jobs are
 * checking the Braze system log level, initialising Braze, or collecting memory info through the
 * activity manager. The three shared instances in the companion object let callers schedule each
 * job without creating new objects.
 */
package app.startup.tasks

import android.app.ActivityManager
import android.content.Context
import com.braze.support.BrazeLogger
import monitoring.MemoryInfoCollector
import core.AppContextProvider
import sdk.BrazeInitializer
import safety.ErrorGuard

class DelayedStartupTask(private val taskId: Int) : Runnable {

    companion object {
        val logLevelTask = DelayedStartupTask(0)
        val brazeInitTask = DelayedStartupTask(1)
        val memoryInfoTask = DelayedStartupTask(2)
    }

    override fun run() {
        // Any taskId other than 0 or 1 runs memory collection, which is the path taken by
        // memoryInfoTask with id 2.
        when (taskId) {
            0 -> BrazeLogger.checkForSystemLogLevelProperty()
            1 -> BrazeInitializer.initialize()
            else -> {
                // Collection is skipped entirely while ErrorGuard reports the collector class as
                // crashing.
                if (!ErrorGuard.isCrashing(MemoryInfoCollector::class.java)) {
                    try {
                        MemoryInfoCollector.collect(AppContextProvider.context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager)
                    } catch (e: Exception) {
                        // Exceptions are ignored; only other throwables are reported to the guard.
                    } catch (e: Throwable) {
                        ErrorGuard.handle(e, MemoryInfoCollector::class.java)
                    }
                }
            }
        }
    }
}
