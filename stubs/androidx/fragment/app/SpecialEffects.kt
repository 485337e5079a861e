// Stand-ins for shrinker-merged pieces of androidx.fragment's SpecialEffectsController filed in
// the fragment package (package-private there, no public classes): an operation (its fragment c
// and final visibility a), the container holder (a) and an animation's completion signal (e()).
package androidx.fragment.app

import android.view.ViewGroup

class Y(@JvmField val c: Fragment, @JvmField val a: Int)

class h(@JvmField val a: ViewGroup)

class d_2 {
    /** Set once e() signalled that the effect ended. */
    var ended = false

    fun e() {
        ended = true
    }
}
