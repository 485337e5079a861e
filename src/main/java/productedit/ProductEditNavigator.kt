/*
 * A stateless object that only forwards to ProductEditFragment.show, so callers need not reference
 * the sheet's class.
 */
package productedit

import androidx.fragment.app.FragmentManager
import com.dorlavan.pricemeter.ui.product.edit.dialog.ProductEditFragment
import com.dorlavan.pricemeter.ui.product.model.ProductUI

/** Opens the product sheet: the categories screen's way to [ProductEditFragment.show]. */
object ProductEditNavigator {
    fun show(fragmentManager: FragmentManager, product: ProductUI) = ProductEditFragment.show(fragmentManager, product)
}
