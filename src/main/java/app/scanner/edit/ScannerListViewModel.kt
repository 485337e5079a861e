package app.scanner.edit

import android.content.Context
import androidx.lifecycle.ViewModel
import app.scanner.options.ReaderOptions
import app.scanner.reader.GmsScanner

internal class ScannerListViewModel : ViewModel() {
    var scanner: GmsScanner? = null

    internal fun getModuleApis(context: Context, nameList: List<ReaderName>): ArrayList<GmsScanner> {
        val scanners = ArrayList<GmsScanner>(nameList.size)
        for (name in nameList) when (name) {
            // One GmsScanner is cached for the life of the ViewModel, so repeated GMS_BARCODE entries
            // and later calls share the same instance.
            ReaderName.GMS_BARCODE -> scanners.add(scanner ?: GmsScanner(context, ReaderOptions()).also { scanner = it })
        }

        return scanners
    }
}
