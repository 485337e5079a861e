// Stand-ins for an obfuscated ExoPlayer-copy analytics collector (the copy is not served): its
// event time (a_2), the collector that records each event with its flag (f_2), an event for one
// payload (c_2), and the playback stats it sums (h).
package u2

class a_2

class c_2(@JvmField val eventTime: a_2, @JvmField val payload: Any?, @JvmField val kind: Int) : p3.i_2<Any?> {
    override fun invoke(listener: Any?) {}
}

class f_2 {
    /** Event flags sent, in order. */
    @JvmField
    val sent = ArrayList<Int>()

    fun g(): a_2 = a_2()

    fun i(eventTime: a_2, eventFlag: Int, event: p3.i_2<*>) {
        sent.add(eventFlag)
    }
}

class h {
    @JvmField var n: t2.q0_2? = null
    @JvmField var x = 0L
    @JvmField var y = 0L
    @JvmField var v = 0
}
