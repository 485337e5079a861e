// Stand-in for the mediation SDK's thread helpers (the SDK is not served). Here the SDK's thread is
// the main looper, so its work runs in order with the app's and a Robolectric test idles it.
package com.velvovik.sdk.base

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executor

/** A task that a scheduler may cancel; the scheduler hands it the handler it was posted on. */
interface CancellableTask {
    fun cancel()
    fun isActive(): Boolean
    fun setHandler(handler: Handler?)
}

typealias CASTimer = CancellableTask

object CASBase {
    val handler = Handler(Looper.getMainLooper())

    @JvmField
    val mainExecutor = Executor { handler.post(it) }

    fun postDelayed(ms: Int, task: Runnable) {
        handler.postDelayed(task, ms.toLong())
    }

    fun schedule(ms: Int, task: Runnable) = postDelayed(ms, task)

    fun postMain(ms: Int, task: Runnable) = postDelayed(ms, task)
}

object DispatchQueue {
    @JvmField
    val executor: Executor = CASBase.mainExecutor

    /** Runs now when already on the SDK's thread, else posts. */
    fun run(block: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) block() else post(block)
    }

    fun post(block: () -> Unit) {
        CASBase.handler.post(block)
    }

    fun postDelayed(ms: Long, block: () -> Unit) {
        CASBase.handler.postDelayed(block, ms)
    }

    fun <T> schedule(ms: Int, task: T) where T : CancellableTask, T : Runnable {
        task.setHandler(CASBase.handler)
        CASBase.handler.postDelayed(task, ms.toLong())
    }
}

object CASHandler {
    fun post(attempt: Int, block: () -> Unit) {
        CASBase.handler.post(block)
    }
}
