package app.scanner.edit

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.fragment.findNavController
import app.navigation.defaultNavOptions
import com.dorlavan.pricemeter.R
import com.dorlavan.pricemeter.ui.product.edit.scanner.ScannerArg
import com.dorlavan.pricemeter.ui.product.edit.scanner.ScannerFragment
import java.io.Serializable
import kotlinx.coroutines.delay

// Opens the edit screen for a scanned code, or goes back when there is none.
suspend fun ScannerFragment.openScanResult(arg: ScannerArg?) {
    // Waits 100 ms before navigating in either direction.
    delay(100)
    if (arg != null) {
        val navController = findNavController()
        val bundle = Bundle()
        // Parcelable is used first, then Serializable. The value is stored under "scannerArg", the
        // key that ProductScannerEditFragmentArgs reads.
        if (Parcelable::class.java.isAssignableFrom(ScannerArg::class.java)) {
            bundle.putParcelable("scannerArg", arg as Parcelable)
        } else {
            // If ScannerArg implements neither interface, the value cannot go into a bundle, so
            // this throws instead of navigating.
            if (!Serializable::class.java.isAssignableFrom(ScannerArg::class.java)) {
                throw UnsupportedOperationException(ScannerArg::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            bundle.putSerializable("scannerArg", arg as Serializable)
        }
        navController.navigate(R.id.productScannerEditFragment, bundle, defaultNavOptions)
    } else {
        findNavController().navigateUp()
    }
}
