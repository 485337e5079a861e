// Stand-in for MaterialCheckBox's button animation callback (an anonymous class in the served
// Material): its box b, with the button tint list (p) and the checked drawable state (t) the
// served class keeps private.
package com.google.android.material.checkbox

import android.content.res.ColorStateList

class a_2(@JvmField val b: Box) {
    class Box(@JvmField val p: ColorStateList?, @JvmField val t: IntArray)
}
