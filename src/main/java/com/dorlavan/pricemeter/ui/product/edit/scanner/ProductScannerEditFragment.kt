/*
 * Edits a product found by scanning, full screen, with the product and barcode text taken from a
 * ScannerArg in the navigation arguments. The form handler binds the product to the inputs, and
 * the barcode field is filled from the argument. When there is a barcode and the view model holds
 * no data yet, the view model is marked loading and looks the product up. Two observers of uiState
 * show the loading indicator and hand each state to ProductScannerEditUpdater. Any event from the
 * view model pops back. The factory from onAttach must exist before screenVM is first read.
 */
package com.dorlavan.pricemeter.ui.product.edit.scanner

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.dependencies
import com.dorlavan.pricemeter.R
import com.dorlavan.pricemeter.databinding.FragmentProductScannerEditBinding
import edit.MessageCallback
import edit.ProductEditViewModel
import edit.ProductFormHandler
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.scanner.edit.ProductScannerEditFragmentArgs
import app.scanner.edit.ProductScannerEditUpdater
import app.scanner.edit.ProductScannerEditProvider
import app.productlist.ClickActionListener
import app.ui.holders.ScreenViewHolder
import category.FunctionObserverWrapper
import app.ads.util.InputLayoutUtils.setInputText
import utils.showSnackbar
import by.kirich1409.viewbindingdelegate.viewBinding

class ProductScannerEditFragment : Fragment(R.layout.fragment_product_scanner_edit), MessageCallback {

    lateinit var viewModelFactory: ViewModelProvider.Factory
    /**
     * Scoped to this fragment, so it outlives the view while the fragment stays on the back stack.
     */
    private val screenVM: ProductEditViewModel by viewModels { viewModelFactory }

    internal val binding by viewBinding { FragmentProductScannerEditBinding.bind(requireView()) }
    internal val args: ProductScannerEditFragmentArgs by navArgs()

    /**
     * Read once from the navigation arguments.
     */
    private val scannerArg: ScannerArg by lazy { args.scannerArg }
    private val formHandler: ProductFormHandler by lazy { ProductFormHandler(this) }

    /** This screen's form and view model, as the scanner-edit helpers name them. */
    internal val calculator get() = formHandler
    internal val viewModel get() = screenVM

    override fun showMessage(text: String) {
        showSnackbar(binding.root, text)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        viewModelFactory = dependencies().component.viewModelFactory
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        formHandler.bind(scannerArg.product, binding.tvCalculation, binding.inputLayoutQuantity, binding.inputLayoutPrice, binding.inputLayoutName)
        // Fills the barcode field; barcodeText is null when no code was scanned.
        setInputText(binding.inputLayoutBarcode, scannerArg.barcodeText)

        // Clearing sets the barcode field's text to null.
        binding.buttonClear.setOnClickListener { setInputText(binding.inputLayoutBarcode, null) }
        // Save goes to the form handler, which reports problems through showMessage.
        binding.buttonSave.setOnClickListener { formHandler.save() }
        // After the dialog's Save, the product goes to the shared database as well.
        val holder = ProductScannerEditProvider(this, 1)() as ScreenViewHolder
        holder.progressFab.setOnClickListener(ClickActionListener(1, this, holder))

        val barcodeText = scannerArg.barcodeText
        // Look the product up by its barcode, when there is one, unless it is already loaded
        if (barcodeText != null && viewModel.uiState.value?.data == null) {
            // Clears any earlier error and marks loading before the lookup starts.
            viewModel.state.update { it.copy(error = null, loading = true) }
            // Runs in viewModelScope, so the lookup is cancelled only when the view model is
            // cleared, not when the view is destroyed.
            viewModel.viewModelScope.launch { viewModel.findByBarcode(barcodeText) }
        }

        // Shows the progress bar while the state reports loading.
        screenVM.uiState.observe(viewLifecycleOwner) { state -> binding.progressBar.isVisible = state.isLoading }
        // The lookup's state: its title, and what the shared database knows fills the form.
        screenVM.uiState.observe(viewLifecycleOwner, FunctionObserverWrapper(3, ProductScannerEditUpdater(this, 0)))
        // Any event, whatever its value, leaves the screen.
        screenVM.events.observe(viewLifecycleOwner) { findNavController().popBackStack() }
    }
}
