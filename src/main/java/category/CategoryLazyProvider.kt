/*
 * Supplies values for the category fragment when asked: case 0 returns the fragment's
 * viewModelFactory, and any other case binds the fragment's current view into a FabTabHolder.
 * Binding calls requireView, so it must run only once the fragment has a view. It then looks up
 * five required child views in a fixed order.
 */
package category

import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.viewpager2.widget.ViewPager2
import app.ui.holders.FabTabHolder
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.tabs.TabLayout
import com.dorlavan.ads.AdLayout
import com.dorlavan.pricemeter.ui.category.CategoryFragment
import androidx.viewbinding.ViewBindings

internal class CategoryLazyProvider(
    private val fragment: CategoryFragment,
    private val caseIndex: Int
) : () -> Any {
    override operator fun invoke(): Any = when (caseIndex) {
        0 -> fragment.viewModelFactory

        else -> bindView()
    }

    // Binds the fragment's layout; fails with the id of the first required view that is missing.
    private fun bindView(): FabTabHolder {
        val view: View = fragment.requireView()
        // missingId is set just before each lookup, so when a lookup returns null it already holds
        // that view's id; for example, if the ad layout is found but the first button is not, the
        // exception names the first button's resource.
        var missingId = 2131361887
        // The ad layout is only checked for presence; it is not passed into the holder.
        if (ViewBindings.findChildViewById(view, 2131361887) as AdLayout? != null) {
            missingId = 2131362120
            val firstButton = ViewBindings.findChildViewById(view, 2131362120) as FloatingActionButton?
            if (firstButton != null) {
                missingId = 2131362122
                val secondButton = ViewBindings.findChildViewById(view, 2131362122) as FloatingActionButton?
                if (secondButton != null) {
                    missingId = 2131362677
                    val tabLayout = ViewBindings.findChildViewById(view, 2131362677) as TabLayout?
                    if (tabLayout != null) {
                        missingId = 2131362775
                        val viewPager = ViewBindings.findChildViewById(view, 2131362775) as ViewPager2?
                        if (viewPager != null) {
                            // This cast throws ClassCastException if the root view is not a
                            // CoordinatorLayout.
                            view as CoordinatorLayout
                            return FabTabHolder(firstButton, secondButton, tabLayout, viewPager)
                        }
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(missingId)))
    }
}
