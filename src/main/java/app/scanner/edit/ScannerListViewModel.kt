package app.scanner.edit

import android.content.Context
import androidx.lifecycle.ViewModel
import com.google.mlkit.vision.codescanner.GmsBarcodeScanner
import com.google.mlkit.vision.codescanner.GmsBarcodeScannerOptions
import scanner.ScannerType

internal class ScannerListViewModel : ViewModel() {
    var scanner: GmsBarcodeScanner? = null

    internal fun getModuleApis(context: Context, nameList: List<ScannerType>): ArrayList<GmsBarcodeScanner> {
        val scanners = ArrayList<GmsBarcodeScanner>(nameList.size)
        for (name in nameList) when (name) {
            // One GmsBarcodeScanner is cached for the life of the ViewModel, so repeated GMS_BARCODE entries
            // and later calls share the same instance.
            ScannerType.GMS_BARCODE -> scanners.add(scanner ?: GmsBarcodeScanner(context, GmsBarcodeScannerOptions()).also { scanner = it })
        }

        return scanners
    }
}
