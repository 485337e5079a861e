package app.productlist

import app.util.Callback0
import category.FunctionObserverWrapper
import app.results.ResultHolder

import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope

import com.dorlavan.pricemeter.ui.product.model.ProductUI

/**
 * Starts deleteProductCoroutine for this item and observes the result on the fragment's view. The
 * return value only satisfies Callback0.
 */
class DeleteProductAction(
    val holder: ProductViewHolder,
    val item: ProductUI
) : Callback0 {

    override fun invoke(): Any {
        // The listener must be a ProductListFragment or the cast throws.
        val fragment = holder.listener as ProductListFragment
        val viewModel = fragment.viewModel
        val scope = viewModel.viewModelScope
        liveData(
            scope.coroutineContext,
            5000L
        ) { deleteProductCoroutine(viewModel, item, this) }
            .observe(fragment.viewLifecycleOwner, FunctionObserverWrapper(2, ResultHolder(1)))
        return Unit
    }
}
