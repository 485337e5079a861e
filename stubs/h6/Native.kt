// Stand-ins for myTarget's native ad and its listener (the myTarget SDK is not served). A load is
// answered by MyTargetStandIn: no ad by default, never a real one.
package h6

import android.content.Context
import android.view.View
import app.ads.error.AdError
import com.my.target.AdHolders
import com.my.target.AdRequest
import com.my.target.TimeoutAdLoader
import com.my.target.l_2
import com.my.target.m_2
import com.my.target.r5
import com.my.target.u6_2
import handlers.ClickHandler

/** k loaded, D no ad, i clicked, A shown; d, o, u the video's play, pause and end. */
interface c_2 {
    fun k(banner: i6.c_2, ad: e_2)
    fun A(ad: e_2)
    fun D(error: AdError, ad: e_2)
    fun i(ad: e_2)
    fun d(ad: e_2)
    fun o(ad: e_2)
    fun u(ad: e_2)
}

class e_2(slotId: Int, private val context: Context) : AdHolders.ViewAdHolder {
    /** The listener. */
    @JvmField var d: c_2? = null
    /** Where the AdChoices mark goes. */
    @JvmField var g = 0
    /** The loaded ad. */
    @JvmField var c: Loaded? = null
    private val adConfig = AdRequest(slotId, "native")
    private val metricFactory = r5.a_2()
    private var cachePolicy = 0

    fun d(policy: Int) {
        cachePolicy = policy
    }

    fun load() {
        TimeoutAdLoader.create(adConfig, metricFactory, 10)
            .withCallback { result, error -> a(result as u6_2?, error) }
            .loadAd(metricFactory.a(), context)
    }

    fun c(bidId: String) {
        adConfig.setBidId(bidId)
        load()
    }

    /** The load's result. */
    fun a(section: u6_2?, error: m_2?) {
        if (section == null) {
            d?.D(error ?: m_2.o, this)
            return
        }
        c = Loaded(section.banner)
        d?.k(section.banner, this)
    }

    fun handleClick() {
        d?.i(this)
    }

    override fun unregisterView() {
        c?.views?.forEach { it.setOnClickListener(null) }
        c?.views = null
    }

    /** A loaded native ad: e() its banner, a(...) shows it in a view. */
    inner class Loaded(private val banner: i6.c_2) {
        var views: List<View>? = null

        fun e(): i6.c_2 = banner

        fun a(view: View, clickableViews: List<View>, adChoicesPlacement: Int, mediaView: View?) {
            views = clickableViews
            clickableViews.forEach { it.setOnClickListener(ClickHandler(this@e_2, 5)) }
            d?.A(this@e_2)
        }
    }
}

/** Another native ad kind's load result handler; it keeps the errors it gets. */
class i_2 {
    val events = ArrayList<m_2>()

    fun a(section: u6_2?, error: m_2?) {
        if (error != null) events.add(error)
    }
}
