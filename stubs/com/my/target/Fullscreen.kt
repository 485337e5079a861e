// Stand-ins for myTarget's fullscreen ad engines (the myTarget SDK is not served): they show no
// real ad, only report the events of a show to the ad's listener.
package com.my.target

import android.content.Context
import android.util.Log
import app.ads.error.AdError
import app.ads.interstitial.Reward

/** A loaded fullscreen ad: a(context) shows it, a(listener) takes the reward listener. */
abstract class g2_2 {
    interface a_2 {
        fun onLoad()
        fun onNoAd(adError: AdError)
        fun onDismiss()
        fun onVideoCompleted()
        fun onClick()
        fun onDisplay()
        fun onStartDisplaying()
    }

    interface b_2 {
        fun onReward(reward: Reward)
    }

    abstract fun a(context: Context)

    abstract fun destroy()

    abstract fun a(listener: b_2)
}

/** The engine of a response's banner: shown at once, closed when the user closes it. */
class u3_2(private var listener: g2_2.a_2?) : g2_2() {
    private var rewardListener: b_2? = null

    override fun a(context: Context) {
        MyTargetStandIn.showing = this
        listener?.onStartDisplaying()
        listener?.onDisplay()
    }

    override fun destroy() {
        listener = null
        if (MyTargetStandIn.showing === this) MyTargetStandIn.showing = null
    }

    override fun a(listener: b_2) {
        rewardListener = listener
    }

    /** The user watched the ad to its end. */
    fun complete() {
        listener?.onVideoCompleted()
        rewardListener?.onReward(Reward("default"))
    }

    fun click() {
        listener?.onClick()
    }

    fun close() {
        if (MyTargetStandIn.showing === this) MyTargetStandIn.showing = null
        listener?.onDismiss()
    }

    companion object {
        @JvmStatic
        fun a(banner: r3_2, section: g4_2, enabled: Boolean, listener: g2_2.a_2): u3_2 = u3_2(listener)
    }
}

/** The engine of a response's mediation networks; there are none here, so it loads nothing. */
open class k5_2(private val listener: g2_2.a_2) : g2_2() {
    fun b(context: Context) {
        listener.onNoAd(m_2.o)
    }

    override fun a(context: Context) {
    }

    override fun destroy() {
    }

    override fun a(listener: b_2) {
    }

    companion object {
        @JvmStatic
        fun a(section: h5_2, config: AdRequest, factory: r5.a_2, listener: g2_2.a_2) = k5_2(listener)
    }
}

class p5_2(listener: g2_2.a_2) : k5_2(listener) {
    companion object {
        @JvmStatic
        fun a(section: h5_2, config: AdRequest, factory: r5.a_2, listener: g2_2.a_2) = p5_2(listener)
    }
}

/** The SDK's log. */
object ha_2 {
    @JvmStatic
    fun a(message: String) {
        Log.d("myTarget", message)
    }

    @JvmStatic
    fun c(message: String) {
        Log.d("myTarget", message)
    }
}
