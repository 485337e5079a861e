// Stand-ins for an obfuscated ExoPlayer-copy DRM session manager (the copy is not served) and
// its preacquired session reference: e = manager, b = event dispatcher, c = session, d = released.
package y2

import android.os.Looper
import t2.K_2

class SessionManager(@JvmField val t: Looper) {
    @JvmField var p = 0
    @JvmField val n = ArrayList<Any?>()

    /** Acquires a session for [format]: none here, there is no DRM. */
    fun b(looper: Looper, dispatcher: Any?, format: K_2, shouldReportAcquire: Boolean): Any? = null
}

class d_2(@JvmField val e: SessionManager, @JvmField val b: Any?) {
    @JvmField var c: Any? = null
    @JvmField var d = false
}
