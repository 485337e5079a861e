// Stand-ins for shrinker-merged holders filed under Google Mobile Ads' internal package (the ads
// SDK is not served), as the merged runnables read them: a listener holding its player (gE.d), a
// playback-info update (pG: b acknowledged operations, c/d discontinuity and its reason, e/f
// play-when-ready change and its reason, g the playback info), a sample size (UF) and a frame
// release helper's frame interval (h.h) and its 80 % mark (h.i).
package com.google.android.gms.internal.ads

class gE(@JvmField val d: Any?)

class pG(
    @JvmField val b: Int,
    @JvmField val c: Boolean,
    @JvmField val d: Int,
    @JvmField val e: Boolean,
    @JvmField val f: Int,
    @JvmField val g: Any?,
)

class UF(@JvmField val h_3: Long, @JvmField val f: Long)

class h {
    @JvmField var h = 0L
    @JvmField var i = 0L
}
