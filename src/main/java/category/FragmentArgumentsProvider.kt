/*
 * Returns one of three values for the fragment, picked by case index: the fragment itself (cases
 * 0, 1, 2 and 6), its arguments Bundle (cases 3, 5 and 7), or the nav_scanner back stack entry
 * from its NavController (case 4 and any other index).
 */
package category

import androidx.fragment.app.Fragment
import com.dorlavan.pricemeter.R
import kotlin.jvm.internal.Lambda
import androidx.navigation.fragment.NavHostFragment

internal class FragmentArgumentsProvider(
    private val caseIndex: Int,
    private val fragment: Fragment
) : Lambda<Any?>(0), () -> Any? {
    override operator fun invoke(): Any? = when (caseIndex) {
        0 -> fragment

        1 -> fragment

        2 -> fragment

        // The argument cases throw IllegalStateException rather than return null when the fragment
        // has no arguments.
        3 -> fragment.arguments
            ?: throw IllegalStateException("Fragment $fragment has null arguments")

        // getBackStackEntry throws IllegalArgumentException when nav_scanner is not on the
        // back stack.
        4 -> NavHostFragment.findNavController(fragment).getBackStackEntry(R.id.nav_scanner)

        5 -> fragment.arguments
            ?: throw IllegalStateException("Fragment $fragment has null arguments")

        6 -> fragment

        7 -> fragment.arguments
            ?: throw IllegalStateException("Fragment $fragment has null arguments")

        else -> NavHostFragment.findNavController(fragment).getBackStackEntry(R.id.nav_scanner)
    }
}
