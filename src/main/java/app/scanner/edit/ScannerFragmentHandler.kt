/*
 * Drives the scanner screen from three callbacks. Kind 0 takes a Boolean: true checks module
 * availability and false leaves the screen. Kind 1 takes the availability response. Any other kind
 * takes a scan result and either goes to the edit screen with a ScannerArg, or shows a snackbar
 * and goes back.
 */
package app.scanner.edit

import scanner.ScannerType
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.ads.util.showSnackbar
import app.navigation.defaultNavOptions
import app.scanner.result.BarcodeResult
import com.google.android.gms.common.moduleinstall.ModuleAvailabilityResponse
import com.google.android.gms.internal.mlkit_code_scanner.zzoz
import com.dorlavan.pricemeter.R
import com.dorlavan.pricemeter.ui.product.edit.scanner.ScannerArg
import com.dorlavan.pricemeter.ui.product.edit.scanner.ScannerFragment
import kotlinx.coroutines.launch

internal class ScannerFragmentHandler(private val fragment: ScannerFragment,
                                     private val kind : Int) : (Any?) -> Any? {
    override fun invoke(any: Any?): Any? {
        when (kind) {
            0 -> {if (any as Boolean) { fragment.checkModuleAvailability() } else {
                fragment.findNavController().navigateUp()
            } }
            1 -> { val response = any as ModuleAvailabilityResponse
                // When modules are unavailable, this opens the download screen for the code
                // scanner.
                if (response.areModulesAvailable()) { fragment.checkModuleAvailability() }  else {
                    val navController = fragment.findNavController()
                    // The download screen is told to fetch only the GMS barcode scanner. The value
                    // is packed with DownloadMlKitFragmentArgs, so it arrives under the key that
                    // its fromBundle reads.
                    val bundle = DownloadMlKitFragmentArgs(arrayOf(ScannerType.GMS_BARCODE)).toBundle()
                    navController.navigate(R.id.downloadMlKitFragment, bundle, defaultNavOptions) }
            }
            else -> { val data = any as BarcodeResult
                // Only a raw result whose g field equals 5 is accepted; any other value is treated
                // as no usable code.
                if ((data.barcode.raw as zzoz).g != 5) {
                    val snackRoot = fragment.requireView()
                    val message = snackRoot.context.getString(R.string.barcode_nothing)
                    showSnackbar(snackRoot, message)
                    fragment.viewLifecycleOwner.lifecycleScope.launch { fragment.openScanResult(null) }
                } else {
                    // The ScannerArg pairs the fragment's current product value with the raw
                    // result's d field.
                    val arg = ScannerArg(fragment.product.value, (data.barcode.raw as zzoz).d)
                    fragment.viewLifecycleOwner.lifecycleScope.launch { fragment.openScanResult(arg) }
                } }
        }
        return Unit
    }
}
