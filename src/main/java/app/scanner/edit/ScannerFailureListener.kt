/*
 * Reports scanner task failures, and kind 0 also shows a failure snackbar. A cancelled task leads
 * back from the scanner screen.
 */
package app.scanner.edit

import app.ads.util.showSnackbar
import app.di.router
import com.google.android.gms.tasks.OnCanceledListener
import com.google.android.gms.tasks.OnFailureListener
import com.dorlavan.pricemeter.R
import com.dorlavan.pricemeter.ui.product.edit.scanner.ScannerFragment
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

internal class ScannerFailureListener(private val fragment: ScannerFragment,
                                     private val kind : Int) : OnFailureListener, OnCanceledListener {

    override fun onFailure(error: Exception) {
        when (kind) {
            0 -> {
                fragment.router.crashlytics.get().report(error)
                val snackRoot = fragment.requireView()
                val message = snackRoot.context.getString(R.string.pdr_failed)
                showSnackbar(snackRoot, message)
            }
            else -> fragment.router.crashlytics.get().report(error)
        }
    }

    override fun onCanceled() {
        // Skips a fragment that is no longer attached. The navigation runs in the view lifecycle
        // scope, so it is cancelled if the view goes away during openScanResult's delay.
        if (fragment.isAdded == false) {
            return
        }
        fragment.viewLifecycleOwner.lifecycleScope.launch { fragment.openScanResult(null) }
    }
}
