// Stand-ins for an ad SDK's obfuscated ExoPlayer copy (not served), as the merged classes reach
// it: the player (B_2) with its playback state, timelines and periods, its listener and events,
// the player message (A0_2) and the errors. They hold state; nothing plays.
package t2

import com.google.android.exoplayer2.metadata.Metadata
import q3.l_2 as PlayerError

/** Media metadata. */
class c0

/** A queued-update media item with its timeline (b). */
class q0_2

/** A period of a timeline: f = its position in the window, in microseconds. */
class K_2

class K0_2 {
    @JvmField
    var f = 0L
}

/** A timeline; q() tells whether it is empty, h(uid, period) fills the period for a uid. */
open class M0_2(private val periodPositions: Map<Any?, Long> = emptyMap()) {
    fun q(): Boolean = periodPositions.isEmpty()

    fun h(uid: Any?, period: K0_2): K0_2 {
        period.f = periodPositions[uid] ?: 0L
        return period
    }
}

/** A timeline made of per-source timelines (i). */
class C0_2(@JvmField val i: Array<Any?>, periodPositions: Map<Any?, Long>) : M0_2(periodPositions)

/** A media period id: a = its uid; a() tells whether it is an ad. */
data class MediaPeriodId(@JvmField val a: Any?, private val isAd: Boolean = false) {
    fun a(): Boolean = isAd
}

/** Playback info: a = timeline, b = period id, d = requested content position, r = position. */
class r0_2(@JvmField val a: M0_2, @JvmField val b: MediaPeriodId, @JvmField val d: Long, @JvmField val r: Long)

/** A media source holder: b = its timeline. */
class A_2 {
    @JvmField
    var b: M0_2? = null
}

/** The player's error event. */
class w_2(@JvmField val error: PlayerError) : p3.i_2<Any?> {
    override fun invoke(listener: Any?) {}
}

/** An analytics event of kind [kind] for a string payload. */
class U_2(@JvmField val eventTime: Any?, @JvmField val payload: String, @JvmField val kind: Int) : p3.i_2<Any?> {
    override fun invoke(listener: Any?) {}
}

/** The player's listener. */
interface v0_2 {
    fun onMediaMetadataChanged(metadata: c0) {}
    fun onCues(cues: c3.c_2) {}
    fun onMetadata(metadata: Metadata) {}
}

/** The player: C pending operations, D/F reasons, E pending discontinuity, Z playback info, a0/b0
 *  masked window index and position, p holders, o scratch period, J metadata, m listeners, r
 *  analytics. V(...) records the playback info it was given. */
class B_2(@JvmField var Z: r0_2) {
    @JvmField var C = 0
    @JvmField var D = 0
    @JvmField var E = false
    @JvmField var F = 0
    @JvmField var a0 = 0
    @JvmField var b0 = 0L
    @JvmField val p = ArrayList<A_2>()
    @JvmField val o = K0_2()
    @JvmField var J = c0()
    @JvmField val m = p3.n_2()
    @JvmField val r = u2.f_2()

    /** The last V call's discontinuity flag and position, for the code that reads them back. */
    @JvmField var lastDiscontinuity = false
    @JvmField var lastPositionUs = 0L

    /**
     * Only stores the info, flag and position. ExoPlayer's updatePlaybackInfo, whose parameters
     * this mirrors, also compares the new info with the old and notifies listeners of each change.
     */
    fun V(info: r0_2, changeReason: Int, playWhenReadyReason: Int, discontinuity: Boolean, discontinuityReason: Int, positionUs: Long, mediaItemIndex: Int) {
        Z = info
        lastDiscontinuity = discontinuity
        lastPositionUs = positionUs
    }
}

/** A listener's holder of the player (b). */
class y_2(@JvmField val b: B_2)

/** A holder of a value (z). */
class G_2(@JvmField val z: Any?)

/** The player's checked error. */
class l_2(message: String?) : Exception(message)

/** A message's target: b(type, payload) handles it. */
fun interface MessageTarget {
    fun b(type: Int, payload: Any?)
}

/** A player message: a = target, d = type, e = payload; b(true) marks it processed. */
class A0_2(@JvmField val a: MessageTarget, @JvmField val d: Int, @JvmField val e: Any?) {
    private var canceled = false
    var processed = false
        private set

    @Synchronized
    fun isCanceled(): Boolean = canceled

    @Synchronized
    fun cancel() {
        canceled = true
    }

    /**
     * Ignores isDelivered and wakes no waiting thread. ExoPlayer's PlayerMessage.markAsProcessed
     * records the delivery flag and calls notifyAll.
     */
    @Synchronized
    fun b(isDelivered: Boolean) {
        processed = true
    }
}
