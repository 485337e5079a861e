// Stand-in for an SDK class under the shrinker's name (not served) that slides its view b back and
// is told the offset with b(offset) (ViewAnimationListener kind 11).
package r4

import android.view.View

abstract class f_2(@JvmField val b: View) {
    abstract fun b(offset: Float)
}
