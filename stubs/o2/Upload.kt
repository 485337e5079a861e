// Stand-ins for Firebase transport's uploader pieces (not served) under obfuscated names: a holder
// of the store (g_2.i), and the uploader (i_2: b its store, c its work scheduler).
package o2

class g_2(@JvmField val i: Any?)

class i_2(@JvmField val b: Any?, @JvmField val c: Scheduler) {
    /** A work scheduler: a(context, attempt, force) schedules an upload; here it records it. */
    class Scheduler {
        val scheduled = ArrayList<i2.i_2>()

        fun a(context: i2.i_2, attempt: Int, force: Boolean) {
            scheduled.add(context)
        }
    }
}
