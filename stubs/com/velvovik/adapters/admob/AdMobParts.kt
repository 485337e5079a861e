// Stand-ins for the mediation SDK's AdMob adapter pieces (neither the SDK nor the adapter is
// served): the native-ad data it fills and the listener it hands it to.
package com.velvovik.adapters.admob

import android.graphics.drawable.Drawable
import android.net.Uri
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.nativead.NativeAd

class e_2 {
    var a: String? = null
    var b: String? = null
    var c: String? = null
    var d: Drawable? = null
    var e: Uri? = null
    var f: Drawable? = null
    var g: Uri? = null
    var h: Double? = null
    var i: String? = null
    var j: String? = null
    var k: String? = null
    var l = false
    var m = 0f
    var n: String? = null
    var p = 0
    var q: NativeAd? = null
}

open class f_2 : OnPaidEventListener {
    class UnitInfo {
        var creativeId: String? = null
        fun setCreativeIdentifier(id: String?) {
            creativeId = id
        }
    }

    val f = UnitInfo()
    var loaded: e_2? = null

    open fun onNativeAdLoaded(data: e_2) {
        loaded = data
    }

    override fun onPaidEvent(valueMicros: Long) {
    }
}
