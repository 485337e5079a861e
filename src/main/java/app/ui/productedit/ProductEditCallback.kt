package app.ui.productedit

import app.result.ProductResult
import com.dorlavan.pricemeter.ui.product.edit.dialog.ProductEditFragment

class ProductEditCallback(
    val fragment: ProductEditFragment,
    val kind: Int
) : (Any?) -> Unit {
    /**
     * kind fixes the payload type; a payload of another type fails with ClassCastException.
     */
    override fun invoke(ob: Any?) {
        when(kind) {
            0 -> {
                val name = ob as String
                fragment.calculator.value.setName(name)
            }
            else -> {
                val result = ob as ProductResult
                // Compared with true, so a null success takes the failure branch.
                if (result.success == true) {
                    val response = fragment.sharedViewModel.value.bestState
                    // Emit true, then reset the flag to false
                    response.value = true
                    // The flag ends false, so each later success sets it true again.
                    response.value = false
                    fragment.dismissDialog()
                } else {
                    fragment.calculator.value.onResult(result)
                }
            }
        }
    }
}
