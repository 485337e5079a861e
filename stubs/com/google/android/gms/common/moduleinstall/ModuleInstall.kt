// Stand-in for Play services' module install API (com.google.android.gms.common.moduleinstall).
// Play services is a device service: this one keeps the modules installed for the app, reports
// an install's progress to its listener (downloading 0..100 %, installing, completed) and completes
// its tasks on the main thread. A test may make the next install fail.
package com.google.android.gms.common.moduleinstall

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.google.android.gms.common.api.OptionalModuleApi
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

object ModuleInstall {
    private val clients = java.util.WeakHashMap<Context, ModuleInstallClient>()

    @JvmStatic
    fun getClient(context: Context): ModuleInstallClient =
        synchronized(clients) { clients.getOrPut(context.applicationContext) { ModuleInstallClient() } }
}

fun interface InstallStatusListener {
    fun onInstallStatusUpdated(update: ModuleInstallStatusUpdate)
}

class ModuleAvailabilityResponse(private val available: Boolean) {
    fun areModulesAvailable() = available
}

class ModuleInstallResponse(private val alreadyInstalled: Boolean) {
    fun areModulesAlreadyInstalled() = alreadyInstalled
}

class ModuleInstallStatusUpdate(private val installState: Int, private val progressInfo: ProgressInfo?) {
    fun getInstallState() = installState
    fun getProgressInfo() = progressInfo

    class ProgressInfo(private val bytesDownloaded: Long, private val totalBytesToDownload: Long) {
        fun getBytesDownloaded() = bytesDownloaded
        fun getTotalBytesToDownload() = totalBytesToDownload
    }

    companion object {
        const val STATE_DOWNLOADING = 2
        const val STATE_CANCELED = 3
        const val STATE_COMPLETED = 4
        const val STATE_FAILED = 5
        const val STATE_INSTALLING = 6
    }
}

class ModuleInstallRequest private constructor(val apis: List<OptionalModuleApi>, val listener: InstallStatusListener?) {
    class Builder {
        private val apis = ArrayList<OptionalModuleApi>()
        private var listener: InstallStatusListener? = null
        fun addApi(api: OptionalModuleApi) = apply { apis += api }
        fun setListener(listener: InstallStatusListener) = apply { this.listener = listener }
        fun build() = ModuleInstallRequest(apis.toList(), listener)
    }

    companion object {
        @JvmStatic
        fun newBuilder() = Builder()
    }
}

class ModuleInstallClient internal constructor() {
    private val installed = HashSet<String>()
    private val listeners = HashSet<InstallStatusListener>()
    private val main = Handler(Looper.getMainLooper())

    /** The next install reports STATE_FAILED instead of installing (a test's switch). */
    var failNextInstall = false

    fun areModulesAvailable(vararg apis: OptionalModuleApi): Task<ModuleAvailabilityResponse> =
        Tasks.forResult(ModuleAvailabilityResponse(apis.all { it.moduleName in installed }))

    fun installModules(request: ModuleInstallRequest): Task<ModuleInstallResponse> {
        val names = request.apis.map { it.moduleName }
        if (installed.containsAll(names)) return Tasks.forResult(ModuleInstallResponse(true))
        val listener = request.listener
        if (listener != null) {
            listeners += listener
            // The switch is read and cleared only when a listener is given; without a listener the
            // install always succeeds at once.
            val fails = failNextInstall.also { failNextInstall = false }
            val total = 1000L
            val updates = (0..4).map { ModuleInstallStatusUpdate(ModuleInstallStatusUpdate.STATE_DOWNLOADING, ModuleInstallStatusUpdate.ProgressInfo(it * total / 4, total)) } +
                ModuleInstallStatusUpdate(ModuleInstallStatusUpdate.STATE_INSTALLING, ModuleInstallStatusUpdate.ProgressInfo(total, total)) +
                ModuleInstallStatusUpdate(if (fails) ModuleInstallStatusUpdate.STATE_FAILED else ModuleInstallStatusUpdate.STATE_COMPLETED, null)
            // Updates arrive 100 ms apart: progress 0, 250, 500, 750 and 1000 of 1000 at 100 to
            // 500 ms, installing at 600 ms, then completed or failed at 700 ms.
            updates.forEachIndexed { i, update ->
                main.postDelayed({
                    // Modules count as installed only at the completed update, and this happens
                    // even after the listener is unregistered; a failed run leaves them
                    // uninstalled.
                    if (update.getInstallState() == ModuleInstallStatusUpdate.STATE_COMPLETED) installed += names
                    if (listener in listeners) listener.onInstallStatusUpdated(update)
                }, 100L * (i + 1))
            }
        } else {
            installed += names
        }
        return Tasks.forResult(ModuleInstallResponse(false))
    }

    fun unregisterListener(listener: InstallStatusListener): Task<Boolean> = Tasks.forResult(listeners.remove(listener))
}
