package app.productlist

import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import errors.ApiError
import com.dorlavan.pricemeter.ui.product.model.ProductUI
import domain.DeleteProductUseCase
import domain.GetProductListUseCase
import extensions.numericPrice
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import preferences.AppPreferenceDataStore
import statedata.StateData
import javax.inject.Inject

class ProductListViewModel @Inject constructor(
    val getProductListUseCase: GetProductListUseCase,
    val deleteProductUseCase: DeleteProductUseCase,
    appPreferenceDataStore: AppPreferenceDataStore
) : ViewModel() {

    /**
     * One state flow per category id. The fragment removes its entry when its view is destroyed.
     */
    val flowsByCategory = HashMap<String, MutableStateFlow<StateData<List<ProductUI>, ApiError>>>()

    val label = appPreferenceDataStore.appPreferenceFlow().map {
        it.label
    }.asLiveData()

    fun flowForCategory(categoryId: String) = flowsByCategory.getOrPut(categoryId) {
        MutableStateFlow(StateData())
    }

    companion object {
        // moves the cheapest products to the top of the list and marks them as best
        fun markBestPrices(
            viewModel: ProductListViewModel,
            data: ArrayList<ProductUI>
        ) {
            if (data.size >= 2) {
                // A price that does not parse as a number takes no part. Prices A=3, B=1, C=1
                // end up as C, B, A, with C and B marked best.
                val min = data.mapNotNull { it.numericPrice() }.minOrNull() ?: return
                // filter returns a separate list, so removing from data inside forEach is allowed.
                data.filter { it.numericPrice() == min }.forEach { item ->
                    val best = item.copy()
                    best.isBest = true
                    data.remove(item)
                    data.add(0, best)
                }
            }
        }
    }

}
