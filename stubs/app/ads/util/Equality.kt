// Stand-ins for helpers two unrelated callers import under one name: the layout library's
// expression comparisons (DivKit, not served; its expressions here are constants) and
// navigation's findNavController, which the module download screen pops its back stack with.
package app.ads.util

import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import expression.Expression

object Equality {
    @JvmStatic
    fun findNavController(fragment: Fragment): NavController = NavHostFragment.findNavController(fragment)

    /** Both null, or both with equal constant values. */
    @JvmStatic
    fun areEqual(a: Expression<*>?, b: Expression<*>?): Boolean =
        if (a == null || b == null) a == b else a.value == b.value

    @JvmStatic
    fun areExpressionsEqual(a: Expression<*>?, b: Expression<*>?): Boolean = areEqual(a, b)

    /** A value that a comparison can read: a constant expression. */
    @JvmStatic
    fun isValid(expression: Expression<*>?): Boolean = expression != null

    @JvmStatic
    fun isValidOptional(expression: Expression<*>?): Boolean = true
}

/** Play services' argument checks, under the name the barcode scanner code calls them by. */
typealias EqualityHelper = com.google.android.gms.common.internal.Preconditions
