/*
 * Starts the scan flow of the nav_scanner graph. On view creation it either checks whether the
 * barcode scanner's modules are installed or, when it comes back from the download screen, acts on
 * that screen's success flag. Missing modules open the download screen with the scanner type. A
 * true flag starts scanning, and a false one pops back. A scanned barcode goes to
 * ScannerFragmentHandler, while a failed or cancelled scan pops back. The screen shares
 * ScannerListViewModel with the download screen through the graph scope.
 */
package com.dorlavan.pricemeter.ui.product.edit.scanner

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.navigation.navGraphViewModels
import com.google.android.gms.common.moduleinstall.ModuleInstall
import com.dorlavan.pricemeter.R
import app.scanner.edit.DownloadMlKitFragmentArgs
import app.scanner.edit.ScannerFragmentHandler
import app.scanner.result.BarcodeResult
import com.dorlavan.pricemeter.ui.product.model.ProductUI
import scanner.ScannerFragmentArgs
import scanner.ScannerType
import app.scanner.edit.ScannerListViewModel

class ScannerFragment : Fragment(android.R.layout.test_list_item) {

    /**
     * Same nav-graph instance as the download screen, which also supplies the module APIs.
     */
    private val screenVM: ScannerListViewModel by navGraphViewModels(R.id.nav_scanner)

    private val args: ScannerFragmentArgs by navArgs()
    private val navController by lazy { findNavController() }
    /**
     * The only scanner type this screen checks, downloads and scans with.
     */
    private val scannerType = ScannerType.GMS_BARCODE

    override fun onViewCreated(view: View, bundle: Bundle?) {
        // This handle is the one the download screen writes to as its previous entry's handle.
        val savedState = findNavController().currentBackStackEntry?.savedStateHandle
        if (savedState != null) {
            // The key is only present after returning from the download screen
            if (savedState.contains("DownloadMlKitFragment_Success")) {
                // LiveData hands the stored value to the new observer at once, so a false written
                // on arrival at the download screen causes a pop back as soon as this view is
                // recreated.
                savedState.getLiveData<Boolean>("DownloadMlKitFragment_Success")
                    .observe(viewLifecycleOwner) { success ->
                        if (success) startScan() else navController.popBackStack()
                    }
            } else {
                checkModuleAvailability()
            }
        }
    }

    /** The product this scan is for, as the scan result handler reads it. */
    internal val product: Lazy<ProductUI> = lazy { args.product }

    /** Scans when the scanner's modules are there; otherwise opens the download screen. */
    fun checkModuleAvailability() {
                val context = requireContext()
                // The module APIs for the single scanner type, spread into the vararg availability
                // check.
                val modules = screenVM.getModuleApis(context, listOf(scannerType)).toTypedArray()
                ModuleInstall.getClient(context).areModulesAvailable(*modules)
                    .addOnSuccessListener { response ->
                        if (response.areModulesAvailable()) startScan()
                        else navController.navigate(R.id.downloadMlKitFragment, DownloadMlKitFragmentArgs(arrayOf(scannerType)).toBundle())
                    }
                    .addOnFailureListener { navController.popBackStack() }
    }

    fun startScan() {
        if (screenVM.scanner == null) return
        // A product code opens its edit screen; any other code is refused. Failure and cancel
        // both pop back.
        screenVM.scanner!!.startScan()
            .addOnSuccessListener { barcode -> ScannerFragmentHandler(this, 2).invoke(BarcodeResult(barcode)) }
            .addOnFailureListener { navController.popBackStack() }
            .addOnCanceledListener { navController.popBackStack() }
    }
}
