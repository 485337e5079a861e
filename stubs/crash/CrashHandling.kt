// Stand-ins for Crashlytics' uncaught-exception handling (Firebase is not served): the controller
// with its single worker, the task that records a crash there, and the bounded wait for a task.
// Nothing is written or sent: recorded crashes stay in the controller.
package crash

import settings.SettingsSource
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future
import java.util.concurrent.TimeUnit

class CrashController {
    /** The uncaught exceptions recorded, oldest first. */
    val crashes = ArrayList<Throwable?>()

    @JvmField
    val worker: ExecutorService = Executors.newSingleThreadExecutor { Thread(it).apply { isDaemon = true } }
}

class UncaughtCrashTask(
    val controller: CrashController,
    val timeMillis: Long,
    val ex: Throwable?,
    val thread: Thread,
    val settings: SettingsSource?,
) : Runnable {
    override fun run() {
        synchronized(controller.crashes) {
            controller.crashes.add(ex)
        }
    }
}

object TaskAwait {
    @JvmStatic
    fun awaitResult(task: Future<*>): Any? = task.get(4, TimeUnit.SECONDS)
}
