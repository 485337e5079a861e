/*
 * Routes a value to the edit fragment by a kind fixed at construction: kind 0 sets a name on the
 * calculator, any other kind handles a ProductResult.
 */
package app.ui.productedit

import app.result.ProductResult
import com.dorlavan.pricemeter.ui.product.edit.dialog.ProductEditFragment

class ProductEditCallback(
    val fragment: ProductEditFragment,
    val kind: Int
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when(kind) {
            0 -> {
                val name = value as String
                fragment.calculator.value.setName(name)
            }
            else -> {
                val result = value as ProductResult
                // A null success counts as failure and goes to the calculator's onResult.
                if (result.success == true) {
                    val productsChanged = fragment.sharedViewModel.value.productsChanged
                    // Emit true, then reset the flag to false
                    productsChanged.value = true
                    productsChanged.value = false
                    // The dialog closes only after the change has been signalled.
                    fragment.dismissDialog()
                } else {
                    fragment.calculator.value.onResult(result)
                }
            }
        }
    }
}
