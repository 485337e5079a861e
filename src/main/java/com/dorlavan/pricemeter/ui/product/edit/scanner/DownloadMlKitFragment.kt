/*
 * Downloads the optional Play services modules that the chosen scanner types need, shows the
 * progress, and reports the outcome to the previous back stack entry. On view creation it first
 * writes false under the success key, logs an analytics event, then asks the shared nav-graph view
 * model for the module APIs and requests their install. Progress and completion go through
 * MlKitInstallListener, which holds this fragment and is unregistered in onDestroyView. A failed
 * install request pops back. The scanner screen then reads the flag as its result.
 */
package com.dorlavan.pricemeter.ui.product.edit.scanner

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.navigation.navGraphViewModels
import app.dependencies
import com.google.android.gms.common.api.OptionalModuleApi
import com.google.android.gms.common.moduleinstall.ModuleInstall
import com.google.android.gms.common.moduleinstall.ModuleInstallRequest
import com.dorlavan.pricemeter.R
import com.dorlavan.pricemeter.databinding.FragmentDownloadMlkitBinding
import app.scanner.edit.DownloadMlKitFragmentArgs
import app.scanner.edit.MlKitInstallListener
import app.scanner.edit.ScannerListViewModel
import by.kirich1409.viewbindingdelegate.viewBinding

class DownloadMlKitFragment : Fragment(R.layout.fragment_download_mlkit) {

    /**
     * Scoped to the nav_scanner graph, so it is the same instance the scanner screen uses.
     */
    private val scannerSharedVM: ScannerListViewModel by navGraphViewModels(R.id.nav_scanner)
    private val binding by viewBinding { FragmentDownloadMlkitBinding.bind(requireView()) }
    private val args: DownloadMlKitFragmentArgs by navArgs()

    internal val scannerTypes by lazy { args.scannerTypes.toList() }
    /**
     * Created on first use; onDestroyView only touches it when a listener was registered.
     */
    internal val moduleInstall by lazy { ModuleInstall.getClient(requireContext()) }

    // Result handed back to the scanner screen
    internal val savedStateHandle by lazy { findNavController().previousBackStackEntry?.savedStateHandle }

    private var installListener: MlKitInstallListener? = null

    /**
     * The listener holds this fragment, so it is unregistered with the view. It stays null if
     * installModules never ran.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        installListener?.let { moduleInstall.unregisterListener(it) }
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        // Writing false first means that leaving before a successful install still gives the
        // scanner screen a result, and on false it pops back as well.
        savedStateHandle?.set("DownloadMlKitFragment_Success", false)
        dependencies().analytics.logEvent("MlKit", "\u0421\u043a\u0430\u0447\u0438\u0432\u0430\u043d\u0438\u0435")

        installModules(scannerSharedVM.getModuleApis(view.context, scannerTypes))
    }

    fun installModules(models: List<OptionalModuleApi>) {
        // Indeterminate until the listener reports a percentage.
        showProgress(R.string.producteditfragment_downloads_label_downloading, -1)

        // Kept in a field so onDestroyView can unregister it.
        installListener = MlKitInstallListener(this@DownloadMlKitFragment, models)
        val builder = ModuleInstallRequest.newBuilder()
        for (model in models) {
            builder.addApi(model)
        }
        // The !! holds because the field was assigned just above.
        builder.setListener(installListener!!)
        // The failure listener pops back to the scanner screen, which then finds the false flag.
        moduleInstall.installModules(builder.build())
            .addOnFailureListener { findNavController().popBackStack() }
    }

    // A progress of -1 shows an indeterminate indicator without a percentage
    fun showProgress(name: Int, progress: Int) {
        binding.progress.isIndeterminate = progress == -1
        // With progress 42 the label reads "<text> (42%)"; with -1 it is the text alone.
        binding.progress.progress = progress
        binding.label.text = requireContext().getString(name) + if (progress != -1) " ($progress%)" else ""
    }
}
