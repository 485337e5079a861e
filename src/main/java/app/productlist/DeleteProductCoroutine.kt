/*
 * Deletes one product through the repository and reports progress on a LiveData scope: loading
 * first, then a state whose error is the deletion failure, or null once the product is gone from
 * its category's cached list.
 */
package app.productlist

import androidx.lifecycle.LiveDataScope
import com.dorlavan.pricemeter.ui.product.model.ProductUI
import kotlinx.coroutines.flow.update
import statedata.StateData

internal suspend fun deleteProductCoroutine(
    viewModel: ProductListViewModel,
    item: ProductUI, flow: LiveDataScope<StateData<Nothing, Any>>
) {
    flow.emit(StateData(loading = true))
    // no error means the product was deleted: it is removed from its category list
    val result = viewModel.deleteProductUseCase.repository.deleteProduct(
        item.id!!
    ).exceptionOrNull() ?: viewModel.flowForCategory(item.categoryId!!).update { value ->
        val mutable = value.data?.toMutableList()?.apply {
            remove(item)
            // Prices are re-marked after the removal, because the cheapest product may have been
            // the deleted one.
            ProductListViewModel.markBestPrices(viewModel, this as ArrayList<ProductUI>)
        }
        value.copy(data = mutable)
    }
    // On success the result is the Unit returned by update, so the cast gives null and only a real
    // failure is emitted as the error.
    flow.emit(StateData(error = result as? Throwable))
}
