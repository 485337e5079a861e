// Stand-in for myTarget's banner view, MyTargetView (the myTarget SDK is not served): an empty
// frame that loads through the stand-in network and reports to its AdSlotEvents listener. It
// shows no real ad.
package app.ads.interstitial

import android.content.Context
import android.widget.FrameLayout
import com.my.target.AdRequest
import com.my.target.TimeoutAdLoader
import com.my.target.m_2
import com.my.target.r5
import com.my.target.w9_2
import com.my.target.common.CustomParams

class MyTargetView(context: Context) : FrameLayout(context) {
    /** The request settings. */
    @JvmField val b = AdRequest(0, "standard")
    @JvmField val customParams = CustomParams()
    /** The loaded banner; a() releases it. */
    @JvmField var e: Engine? = null
    /** The listener. */
    @JvmField var d: AdSlotEvents? = null
    private val metricFactory = r5.a_2()
    private var size: AdSize = AdSize.BANNER
    val adSize: AdSize
        get() = size

    class Engine(val section: w9_2) {
        var released = false

        fun a() {
            released = true
        }
    }

    fun setSlotId(slotId: Int) {
        b.slotId = slotId
    }

    fun setAdSize(size: AdSize) {
        this.size = size
    }

    fun setRefreshAd(refresh: Boolean) {
        b.setRefreshAd(refresh)
    }

    fun setListener(listener: AdSlotEvents?) {
        d = listener
    }

    /** Loads a banner. */
    fun b() {
        TimeoutAdLoader.create(b, metricFactory, 10)
            .withCallback(ResponseHandler(this, metricFactory, 0))
            .loadAd(metricFactory.a(), context)
    }

    /** The load's result. */
    fun a(section: w9_2?, error: m_2?, factory: r5.a_2) {
        val listener = d ?: return
        if (section == null) {
            listener.onNoAd(error ?: m_2.o, this)
            return
        }
        e = Engine(section)
        listener.onLoaded(this)
        if (isAttachedToWindow) listener.onDisplayed(this)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (e != null) d?.onDisplayed(this)
    }
}
