// Stand-ins for the mediation SDK's Yandex adapter pieces (neither the SDK nor the adapter is
// served): the native-ad data it fills, with the view it builds for a size, and the native unit
// (its size, view and load failure).
package com.velvovik.adapters.yandex

import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.FrameLayout
import com.velvovik.mediation.BannerUnit
import com.yandex.mobile.ads.nativeads.NativeAd

/** A unit size: a = width, b = height (dp). */
class AdSize(@JvmField val a: Int, @JvmField val b: Int)

class c_2 {
    var a: String? = null
    var b: String? = null
    var c: String? = null
    var d: BitmapDrawable? = null
    var f: BitmapDrawable? = null
    var h: Double? = null
    var i: String? = null
    var j: String? = null
    var k: String? = null
    var l = false
    var m = 0f
    var n: String? = null
    var o: String? = null
    var p = 0
    var q: NativeAd? = null

    /** The view showing this ad in a unit of [size]: an empty frame here. */
    fun d(adapter: d_2, size: AdSize): View = FrameLayout(adapter.context)
}

open class d_2(context: android.content.Context, private val adSize: AdSize) : BannerUnit("yandex") {
    private var view: View? = null

    fun getSize(): AdSize = adSize

    fun setView(view: View?) {
        this.view = view
    }

    override fun getView(): View? = view
}
