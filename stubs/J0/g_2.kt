// Stand-in for vectordrawable-animated's AnimatedVectorDrawableCompat under the shrinker's name: a
// drawable and its animation callbacks (f), which the served class keeps package-private and its
// animator listener (ViewAnimationListener kind 2) walks.
package J0

import android.graphics.drawable.Drawable

abstract class g_2 : Drawable() {
    @JvmField
    val f = ArrayList<Any?>()
}
