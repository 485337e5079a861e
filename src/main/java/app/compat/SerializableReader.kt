/*
 * Reads the ProductUI stored under the "product" key, or null when the bundle has none.
 */
package app.compat

import android.os.Bundle
import androidx.core.os.BundleCompat
import com.dorlavan.pricemeter.ui.product.model.ProductUI

/** Reads the product sheet's argument with the typed API of Android 13 and later. */
object SerializableReader {
    fun read(bundle: Bundle): ProductUI? = BundleCompat.getSerializable(bundle, "product", ProductUI::class.java)
}
