/*
 * Carries the product and its scanned barcode text, possibly null, as one Serializable argument.
 */
package com.dorlavan.pricemeter.ui.product.edit.scanner

import androidx.annotation.Keep
import com.dorlavan.pricemeter.ui.product.model.ProductUI
import java.io.Serializable

@Keep
data class ScannerArg(val product: ProductUI, val barcodeText: String?) : Serializable
