/*
 * Saves the product when the dialog button is pressed. It takes the calculator's current product
 * and replaces its barcode with the barcode field's text. It then feeds each save state to the
 * result handler's kind 0 for as long as the fragment's view lifecycle lasts.
 */
package app.scanner.edit

import android.content.DialogInterface
import app.ads.util.InputLayoutUtils
import app.ui.holders.ScreenViewHolder
import com.dorlavan.pricemeter.ui.product.edit.scanner.ProductScannerEditFragment
import category.FunctionObserverWrapper

internal class ProductScannerSaveListener(private val fragment: ProductScannerEditFragment, private val binding : ScreenViewHolder) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        val product = fragment.calculator.currentProduct()
        val barcodeInput = fragment.binding.inputLayoutBarcode
        fragment.viewModel.addProduct(product.copy(barcode = InputLayoutUtils.getInputText(barcodeInput)))
            .observe(fragment.viewLifecycleOwner, FunctionObserverWrapper(4, ProductScannerEditResultHandler(0, binding, fragment)))
    }
}
