/*
 * Carries the ScannerArg for the scanner edit screen through a navigation Bundle under the key
 * "scannerArg". fromBundle accepts the value whether it was stored as Parcelable or as
 * Serializable. It throws IllegalArgumentException when the key is absent or holds null.
 */
package app.scanner.edit

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.dorlavan.pricemeter.ui.product.edit.scanner.ScannerArg
import java.io.Serializable

data class ProductScannerEditFragmentArgs(
    val scannerArg: ScannerArg,
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ProductScannerEditFragmentArgs {
            bundle.classLoader = ProductScannerEditFragmentArgs::class.java.classLoader
        	val __param : ScannerArg?
            if (bundle.containsKey("scannerArg")) {
                // The check is on the declared class, not the stored value, so it gives the same
                // answer on every call; bundle.get then returns whichever form openScanResult or
                // toBundle put in.
                if (Parcelable::class.java.isAssignableFrom(ScannerArg::class.java) ||
                    Serializable::class.java.isAssignableFrom(ScannerArg::class.java)) {
                    __param = bundle.get("scannerArg") as ScannerArg?
                } else {
                    throw UnsupportedOperationException(ScannerArg::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__param == null) {
                    throw IllegalArgumentException("Argument \"scannerArg\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"scannerArg\" is missing and does not have an android:defaultValue")
            }
            return ProductScannerEditFragmentArgs(__param)
        }
    }

    fun toBundle(): Bundle = Bundle().apply { putSerializable("scannerArg", scannerArg as Serializable) }

}
