// Stand-in for a Material text-field internal under the shrinker's name (package-private in the
// served Material, no public equivalent): q() settles its state, r is the animator it runs again.
package com.google.android.material.textfield

import android.animation.Animator

abstract class h(@JvmField val r: Animator) {
    abstract fun q()
}
