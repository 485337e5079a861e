// Stand-in for a shrinker-merged class filed in the appcompat package (no public AppCompat class):
// here a list head, field c, used by the mediation manager for pending listeners and displays.
package androidx.appcompat.app

class S_2(val kind: Int) {
    @JvmField
    var c: Any? = null
}
