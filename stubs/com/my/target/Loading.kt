// Stand-ins for myTarget's ad loading (the myTarget SDK and its ad servers are not served): the
// request settings, the loader base with its result callback, load results and errors. The network
// behind them is MyTargetStandIn: no request leaves the app and no real ad is answered.
package com.my.target

import android.content.Context
import app.ads.error.AdError

/** An ad's request settings. */
class AdRequest(var slotId: Int, val format: String?) {
    private var bidId: String? = null
    private var mediationEnabled = true
    private var refreshAd = true

    fun setBidId(bidId: String?) {
        this.bidId = bidId
    }

    fun getBidId(): String? = bidId

    fun setMediationEnabled(enabled: Boolean) {
        mediationEnabled = enabled
    }

    fun setRefreshAd(refresh: Boolean) {
        refreshAd = refresh
    }
}

/** A load error: o no ad, t a second load of one ad, u a section with nothing to show. */
class m_2(override val code: Int, override val message: String) : AdError {
    companion object {
        @JvmField val o = m_2(1, "No ad")
        @JvmField val t = m_2(2, "Multiple load")
        @JvmField val u = m_2(3, "Section has no banner or mediation")
        @JvmField val TIMEOUT = m_2(4, "Load timeout")
    }
}

/** Something a loader answers. */
open class q_2

/** A loaded ad response. */
open class AdResult : q_2()

/** A part of a response that a loader can load on its own. */
interface AdSection

/** A banner of a response. */
class r3_2

/** A response's mediation networks. */
class h5_2

/** A fullscreen response: c() its banner, b() its mediation part. */
class g4_2(private val banner: r3_2?, private val mediation: h5_2?) : AdResult(), AdSection {
    fun c(): r3_2? = banner
    fun b(): h5_2? = mediation
}

/** A banner-view response. */
class w9_2 : AdResult(), AdSection

/** A native response. */
class u6_2(@JvmField val banner: i6.c_2) : AdResult(), AdSection

interface AdLoaderConfig<T> {
    fun isEnabled(): Boolean
    fun createResultPolicy(): ResultPolicy
    fun createParser(): ResultParser<T>
    fun createValidator(): ResultValidator<T>
}

class ResultPolicy {
    companion object {
        @JvmStatic fun create() = ResultPolicy()
    }
}

interface ResultParser<T>

class AdResultParser : ResultParser<AdResult> {
    companion object {
        @JvmStatic fun create() = AdResultParser()
    }
}

interface ResultValidator<T>

class AdResultValidator : ResultValidator<AdResult> {
    companion object {
        @JvmStatic fun create() = AdResultValidator()
    }
}

class LoaderState {
    companion object {
        private val instance = LoaderState()
        @JvmStatic fun getInstance() = instance
    }
}

/** The error of a load that produced no result. */
class RequestState {
    var error: m_2? = null

    companion object {
        @JvmStatic fun create() = RequestState()
    }
}

/** Delays on the main thread. */
class TimeoutTimer(private val ms: Int) {
    fun schedule(task: Runnable) {
        MyTargetStandIn.handler.postDelayed(task, ms.toLong())
    }

    fun cancel(task: Runnable?) {
        if (task != null) MyTargetStandIn.handler.removeCallbacks(task)
    }

    companion object {
        @JvmStatic fun create(ms: Int) = TimeoutTimer(ms)
    }
}

/**
 * Loads an ad for a request and gives its callback one result: the first one, a response or an
 * error; anything after it (a late timeout) is dropped.
 */
abstract class AdLoader<T>(
    @JvmField val config: AdLoaderConfig<T>,
    @JvmField val adRequest: AdRequest,
    @JvmField val metricFactory: r5.a_2
) {
    private var callback: l_2.b_2? = null
    private val once = l_2.b_2 { result, error ->
        val target = this.callback
        this.callback = null
        target?.a(result, error)
    }

    fun withCallback(callback: l_2.b_2): AdLoader<T> {
        this.callback = callback
        return this
    }

    open fun loadAd(statEvent: r5, context: Context): AdLoader<T> {
        loadAdWithCallback(statEvent, context, once)
        return this
    }

    /** Asks the network: its answer comes later on the main thread, unless it stays silent. */
    open fun loadAdWithCallback(statEvent: r5, context: Context, callback: l_2.b_2) {
        MyTargetStandIn.handler.post {
            if (MyTargetStandIn.silent) return@post
            val result = MyTargetStandIn.answer(adRequest)
            callback.a(result, if (result == null) m_2.o else null)
        }
    }

    /** Given sections that are responses already load as they are. */
    @Suppress("UNCHECKED_CAST")
    fun requestAd(
        sections: List<AdSection>,
        previous: T?,
        validator: ResultValidator<T>,
        state: LoaderState,
        statEvent: r5,
        requestState: RequestState,
        context: Context
    ): T? = (sections.firstOrNull { it is AdResult } as T?) ?: previous.also {
        if (it == null) requestState.error = m_2.o
    }

    fun loadSections(result: T?, requestState: RequestState, context: Context): T? = result

    fun reportError(result: T?, error: m_2, statEvent: r5, context: Context) {
        once.a(null, error)
    }
}
