/*
 * Reacts to three kinds of updates for the scanner edit screen. Kind 0 renders a product lookup
 * state: the title shows loading, error or empty text, and a found product fills the name and
 * quantity fields. Kind 1 forwards typed name text to the calculator. Any other kind handles the
 * result of saving a product. On true it logs an event and pops back to the categories screen,
 * keeping that screen; otherwise the calculator handles the state.
 */
package app.scanner.edit

import androidx.navigation.fragment.findNavController
import app.ads.util.PriceFormatter
import app.ads.util.InputLayoutUtils
import app.di.router
import app.model.ProductItem
import com.dorlavan.pricemeter.R
import com.dorlavan.pricemeter.ui.product.edit.scanner.ProductScannerEditFragment
import errors.ApiError
import statedata.StateData
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

internal class ProductScannerEditUpdater(private val fragment: ProductScannerEditFragment,
                                         private val kind : Int) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        when (kind) {
            0 -> { val data = value as StateData<*, *>
                val binding = fragment.binding
                if (data.loading) {
                    fragment.binding.titleView.text = fragment.getString(R.string.progress_load)
                } else if (data.error != null) {
                    fragment.binding.titleView.text = PriceFormatter.getErrorMessage(data.error as ApiError, fragment.requireContext())
                } else {
                    fragment.binding.titleView.text = ""
                }
                val product = data.data as ProductItem?
                product?.apply {
                    InputLayoutUtils.setInputText(binding.inputLayoutName, name)

                    // Quantity is shown with at most two decimals and English symbols, so the
                    // separator is always a dot: 2.0 gives "2", 1.5 gives "1.5" and 0.333 gives
                    // "0.33". A null quantity clears the field.
                    val quantityText = quantity?.let { value ->
                        val decimal = DecimalFormat("0.##")
                        decimal.decimalFormatSymbols = DecimalFormatSymbols.getInstance(Locale.ENGLISH)
                        decimal.format(value.toDouble())
                    }.orEmpty()
                    InputLayoutUtils.setInputText(binding.inputLayoutQuantity, quantityText)
                }

                // Runs after the earlier branch and overrides its empty title when the lookup
                // finished without error and found no product.
                if (data.loading == false && data.error == null && data.data == null) {
                    fragment.binding.titleView.text = fragment.getString(R.string.dilin_print)
                }
            }
            1 -> {
                val text = value as String
                fragment.calculator.setName(text)
            }
            else -> { val data = value as StateData<*, *>
                if (data.data == true) {
                    fragment.router.analytics.logEvent("\u0428\u0442\u0440\u0438\u0445-\u043a\u043e\u0434",
                        "\u0421\u043e\u0445\u0440\u0430\u043d\u0435\u043d\u0438\u0435 \u0432 \u043b\u043e\u043a\u0430\u043b\u044c\u043d\u0443\u044e \u0411\u0414")
                    fragment.findNavController().popBackStack(R.id.categories, false)
                } else {
                    fragment.calculator.handleState(data)
                }
            }
        }
        return Unit
    }
}
