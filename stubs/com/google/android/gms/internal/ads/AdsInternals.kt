// Stand-ins for shrinker-merged classes filed under Google Mobile Ads' internal package (the ads
// SDK is not served): a list node (value c, next d) and the mediation test-suite launcher.
package com.google.android.gms.internal.ads

import com.velvovik.internal.impl.AdsInitializer

class zk(val kind: Int, val flag: Boolean) {
    @JvmField
    var c: Any? = null
    @JvmField
    var d: Any? = null
}

class Wy(val manager: AdsInitializer) : Runnable {
    /** The test-suite activity class; none is in the app. */
    @JvmField
    val d: Class<*>? = null

    override fun run() {
    }
}

/** A merged holder whose field d is ExoPlayer's audio focus manager. */
class SF(@JvmField val d: Any?)
