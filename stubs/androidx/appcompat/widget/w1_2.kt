// Stand-in for a shrinker-merged class filed in the appcompat package (no AppCompat class): here
// the writer a disk cache is handed, and a holder of its running animator (d).
package androidx.appcompat.widget

open class w1_2 {
    @JvmField
    var d: Any? = null
}
