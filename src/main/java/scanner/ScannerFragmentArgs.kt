/*
 * Carries the scanner screen's single navigation argument, a ProductUI, into and out of a Bundle
 * under the key "product". fromBundle throws IllegalArgumentException when the key is absent or
 * maps to null, so a built instance always holds a product.
 */
package scanner

import android.os.Bundle
import androidx.navigation.NavArgs
import com.dorlavan.pricemeter.ui.product.model.ProductUI
import java.io.Serializable

data class ScannerFragmentArgs(
    val product: ProductUI,
) : NavArgs {
    fun toBundle(): Bundle = Bundle().apply { putSerializable("product", product as Serializable) }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ScannerFragmentArgs {
            // Set before reading so that the stored product's class can be resolved.
            bundle.classLoader = ScannerFragmentArgs::class.java.classLoader
            if (!bundle.containsKey("product")) {
                throw IllegalArgumentException("Required argument \"product\" is missing and does not have an android:defaultValue")
            }
            val product = bundle.get("product") as ProductUI?
                ?: throw IllegalArgumentException("Argument \"product\" is marked as non-null but was passed a null value.")
            return ScannerFragmentArgs(product)
        }
    }
}
