/*
 * Holds a one-shot scheduled task in one of two modes, chosen by the constructor. Kind 0 holds a
 * `Runnable` weakly through a `WeakHolder` and runs it on a handler. Kind 1 watches a
 * `MediationUnit` request through a `WeakReference` and calls `onRequestTimeout` when it fires.
 * `target` therefore holds a different type in each mode. Running or cancelling clears the
 * references, which makes `isActive` false from then on.
 */
package com.velvovik.internal.impl

import android.os.Handler
import com.velvovik.mediation.MediationUnit
import com.velvovik.sdk.base.CancellableTask
import com.velvovik.sdk.base.DispatchQueue
import java.lang.ref.WeakReference
import org.json.JSONException
import refs.WeakHolder
import settings.ConsentHolder
import timeouts.getLoadTimeout

open class TimeoutTask : CancellableTask, Runnable {

    @JvmField
    val kind: Int

    @JvmField
    var handler: Handler?
    @JvmField
    var target: Any?

    constructor(handler: Handler?, work: Runnable) {
        kind = 0
        this.handler = handler
        target = WeakHolder(WeakReference(work))
    }

    constructor() {
        kind = 1
        handler = null
        target = null
    }

    @Throws(JSONException::class)
    open fun scheduleTimeout(unit: MediationUnit) {
        // Cancels any earlier timeout first, stores the unit weakly, starts its request, and then
        // schedules this task for one fifth of the load timeout.
        cancel()
        target = WeakReference(unit)
        unit.beginRequest()
        if (target != null) DispatchQueue.schedule(
            getLoadTimeout(ConsentHolder.settings) / 5,
            this,
        )
    }

    open fun isSameUnit(unit: MediationUnit): Boolean {
        val ref = target as? WeakReference<*>
        val target = ref?.get() as? MediationUnit
        // Returns true when the unit matches and also when no unit remains, for example after it
        // was collected.
        return target == null || target == unit
    }

    final override fun cancel() {
        when (kind) {
            0 -> {
                val holder = target as WeakHolder
                val ref = holder.ref as? WeakReference<*>
                val work = ref?.get() as? Runnable
                // The callback is removed only while the work is still alive, but the handler is
                // dropped either way.
                if (work != null) {
                    handler?.removeCallbacks(work)
                    holder.ref = null
                }
                handler = null
            }
            else -> {
                target = null
                handler?.removeCallbacks(this)
                handler = null
            }
        }
    }

    final override fun isActive(): Boolean {
        return when (kind) {
            0 -> {
                val holder = target as WeakHolder
                val ref = holder.ref as? WeakReference<*>
                val work = ref?.get() as? Runnable
                // Kind 0 needs both the live work and a handler, while kind 1 needs only a live
                // unit.
                work != null && handler != null
            }
            else -> {
                val ref = target as? WeakReference<*>
                val target = ref?.get() as? MediationUnit
                target != null
            }
        }
    }

    final override fun setHandler(handler: Handler?) {
        this.handler = handler
    }

    final override fun run() {
        when (kind) {
            0 -> {
                val holder = target as WeakHolder
                val ref = holder.ref as? WeakReference<*>
                val work = ref?.get() as? Runnable
                work?.run()
                // The references are cleared after running, so the task fires only once.
                holder.ref = null
                handler = null
            }
            else -> {
                handler = null
                val ref = target as? WeakReference<*>
                val target = ref?.get() as? MediationUnit
                target?.onRequestTimeout()
                this.target = null
            }
        }
    }
}
