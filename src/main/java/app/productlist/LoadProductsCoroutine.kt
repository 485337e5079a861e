/*
 * Fetches a category's products from the repository and publishes them to that category's state
 * flow. On success, each product becomes a ProductUI with price and quantity formatted as text.
 * The cheapest entries are then marked and moved first. The flow is replaced with a fresh state
 * holding only the data, which also drops any loading flag and error. On failure, only the error
 * and loading fields of the existing state change, so data already shown stays on screen.
 */
package app.productlist

import com.dorlavan.core.domain.BaseResult
import errors.ApiError
import com.dorlavan.pricemeter.ui.product.model.ProductUI
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import statedata.StateData
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

internal suspend fun loadProductsCoroutine(
    flow: MutableStateFlow<StateData<List<ProductUI>, ApiError>>,
    viewModel: ProductListViewModel,
    categoryId: String
) {
    when (
        val productsResponse = viewModel.getProductListUseCase.repository.getProductListByCategory(categoryId)
    ) {
        is BaseResult.Success -> {
            val data = productsResponse.data.map {
                ProductUI(
                    it.id,
                    it.categoryId,
                    it.name,
                    it.unit,
                    it.barcode,
                    it.price.let { amount ->
                        DecimalFormat("0.##").apply {
                            // English symbols keep the decimal separator a dot whatever the device
                            // locale, and "0.##" drops trailing zeros, so 12.50 is shown as "12.5"
                            // and 7.0 as "7".
                            decimalFormatSymbols = DecimalFormatSymbols.getInstance(Locale.ENGLISH)
                        }.format(
                            amount.toDouble()
                        ) ?: ""
                    } ?: "",
                    it.quantity.let { amount ->
                        DecimalFormat("0.#").apply {
                            // Quantity keeps at most one decimal place, so 2.0 is shown as "2".
                            decimalFormatSymbols = DecimalFormatSymbols.getInstance(Locale.ENGLISH)
                        }.format(
                            amount.toDouble()
                        ) ?: ""
                    } ?: ""
                )
            }
            // markBestPrices reorders its list in place, so it gets a mutable ArrayList copy.
            val dataAL = ArrayList(data)
            ProductListViewModel.markBestPrices(viewModel, dataAL)
            flow.value = StateData(data = dataAL)
        }

        is BaseResult.Failure -> {
            flow.update { value ->
                value.copy(
                    error = productsResponse.error,
                    loading = false
                )
            }
        }
    }
}
