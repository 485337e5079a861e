/*
 * Handles a click on the category screen in one of two ways, chosen when the listener is built.
 * Case 0 opens the product editor through the fragment's child fragment manager. Any other case
 * navigates through the fragment's NavController, with the selected product packed into a Bundle
 * under the key "product". Both ways read the product from the fragment when the click happens, so
 * the selection must be set by then.
 */
package category

import android.os.Bundle
import android.os.Parcelable
import android.view.View
import com.dorlavan.pricemeter.ui.category.CategoryFragment
import com.dorlavan.pricemeter.ui.product.model.ProductUI
import java.io.Serializable
import productedit.ProductEditNavigator
import androidx.navigation.fragment.NavHostFragment

internal class CategoryClickListener(
    private val fragment: CategoryFragment,
    private val caseIndex: Int
) : View.OnClickListener {
    override fun onClick(it: View?) {
        when (caseIndex) {
            0 -> ProductEditNavigator.show(
                fragmentManager = fragment.childFragmentManager,
                product = fragment.getSelectedProduct()
            )

            else -> {
                val product = fragment.getSelectedProduct()
                val navController = NavHostFragment.findNavController(fragment)

                val bundle = Bundle().apply {
                    // The check tests the ProductUI class, not the product value, so it takes the
                    // same branch on every click; a ProductUI that is neither Parcelable nor
                    // Serializable makes every non-zero click throw.
                    if (Parcelable::class.java.isAssignableFrom(ProductUI::class.java)) {
                        putParcelable("product", product as Parcelable)
                    } else if (Serializable::class.java.isAssignableFrom(ProductUI::class.java)) {
                        putSerializable("product", product as Serializable)
                    } else {
                        throw UnsupportedOperationException("${ProductUI::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
                    }
                }

                navController.navigate(
                    2131361862,
                    bundle,
                    null
                )
            }
        }
    }
}
