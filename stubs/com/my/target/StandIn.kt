// The stand-in behind the myTarget SDK's stand-ins (the SDK and its ad servers are not served):
// what a load is answered with. By default every load answers "no ad"; only a test's own call sets
// fill (a placeholder response with nothing to show) or silent (no answer at all).
package com.my.target

import android.os.Handler
import android.os.Looper

object MyTargetStandIn {
    @JvmField var fill = false
    @JvmField var silent = false

    /** The fullscreen ad on screen, for a test that plays the user closing it. */
    @JvmField var showing: u3_2? = null

    val handler = Handler(Looper.getMainLooper())

    @JvmStatic
    fun answer(request: AdRequest): AdResult? = if (!fill) null else when (request.format) {
        "fullscreen", "rewarded" -> g4_2(r3_2(), null)
        "native" -> u6_2(i6.c_2(true, images.ImageData(null, 0, 0)))
        else -> w9_2()
    }

    @JvmStatic
    fun reset() {
        fill = false
        silent = false
        showing = null
    }
}
