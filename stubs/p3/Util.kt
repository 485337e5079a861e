// Stand-ins for an ad SDK's obfuscated ExoPlayer copy (not served): its logging, state and
// argument checks (a_2), a listener set that sends an event to each listener (n_2), a listener event (i_2), and a
// value source (q_2) with its consumer (o3.s_2).
package p3

import android.util.Log

object a_2 {
    @JvmStatic
    fun F(tag: String, message: String) {
        Log.w(tag, message)
    }

    @JvmStatic
    fun m(tag: String, message: String, error: Throwable?) {
        Log.e(tag, message, error)
    }

    @JvmStatic
    fun h(expression: Boolean) {
        if (!expression) throw IllegalStateException()
    }

    /** Checks an argument. */
    @JvmStatic
    fun e(expression: Boolean) {
        if (!expression) throw IllegalArgumentException()
    }
}

interface i_2<T> {
    fun invoke(listener: T)
}

class n_2 {
    @JvmField
    val listeners = ArrayList<Any?>()

    /** Sends [event] to every listener; the flag names the event. */
    @Suppress("UNCHECKED_CAST")
    fun e(eventFlag: Int, event: i_2<*>) {
        // eventFlag goes unused here; ExoPlayer's ListenerSet also adds the flag to each
        // listener's flag set before running the event.
        for (listener in listeners.toList()) (event as i_2<Any?>).invoke(listener)
    }
}

class q_2(@JvmField val value: Any?) {
    fun e(): Any? = value
}
