package app.productlist

import app.callbacks.Callback0
import app.functional.UnitValue
import category.FunctionObserverWrapper
import app.results.ResultHolder

import androidx.lifecycle.Z_2

import com.dorlavan.pricemeter.ui.product.model.ProductUI

/**
 * Starts DeleteProductCoroutine for this item and observes the result on the fragment's t(). The
 * return value only satisfies Callback0.
 */
class DeleteProductAction(
    val holder: ProductViewHolder,
    val item: ProductUI
) : Callback0 {

    override fun invoke(): Any {
        // The listener must be a ProductListFragment or the cast throws.
        val fragment = holder.listener as ProductListFragment
        val product = item
        val state = fragment.viewModel.value as ProductListState
        val scope = Z_2.k(state)
        Z_2.m(
            scope.coroutineContext,
            5000L,
            DeleteProductCoroutine(null, state, product)
        ).d(fragment.t(), FunctionObserverWrapper(2, ResultHolder(1)))
        return UnitValue.INSTANCE
    }
}
