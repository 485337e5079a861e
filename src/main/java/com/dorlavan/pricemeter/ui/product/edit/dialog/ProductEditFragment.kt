/*
 * Shows a bottom sheet that edits one product, passed in its arguments, with a form that the form
 * handler fills and saves. The view model factory is set in onAttach, before the view models are
 * first read in onViewCreated. There the sheet expands, the form is bound to the product, Save
 * goes to the form handler, and any event from the edit view model closes the sheet. Messages from
 * the form arrive through showMessage as a snackbar.
 */
package com.dorlavan.pricemeter.ui.product.edit.dialog

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import app.dependencies
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.dorlavan.pricemeter.R
import com.dorlavan.pricemeter.databinding.FragmentProductEditBinding
import com.dorlavan.pricemeter.ui.product.model.ProductUI
import edit.MessageCallback
import edit.ProductEditViewModel
import edit.ProductFormHandler
import products.ProductsViewModel
import utils.showSnackbar
import by.kirich1409.viewbindingdelegate.viewBinding

class ProductEditFragment : BottomSheetDialogFragment(R.layout.fragment_product_edit), MessageCallback {

    /**
     * Set in onAttach; the viewModels delegate reads it only when productEditVM is first used, so
     * that use must come after onAttach.
     */
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private val productEditVM: ProductEditViewModel by viewModels { viewModelFactory }
    /**
     * Scoped to the parent fragment so the host screen shares it; requireParentFragment throws
     * unless the sheet was shown with a fragment's child FragmentManager.
     */
    private val productsVM: ProductsViewModel by viewModels(ownerProducer = { requireParentFragment() })
    /**
     * Reads the key written by show(); requireArguments throws when no arguments were set.
     */
    private val product: ProductUI by lazy { requireArguments().getSerializable("product") as ProductUI }
    /**
     * Bound from requireView, so it is only usable between onViewCreated and onDestroyView.
     */
    private val binding by viewBinding { FragmentProductEditBinding.bind(requireView()) }
    private val formHandler: ProductFormHandler by lazy { ProductFormHandler(this) }

    /** The sheet's form and shared view model, as its callbacks (app.ui.productedit) name them. */
    internal val calculator: Lazy<ProductFormHandler> get() = lazyOf(formHandler)
    /**
     * Each read returns a new Lazy that already holds the view model, so the read itself resolves
     * productsVM.
     */
    internal val sharedViewModel: Lazy<ProductsViewModel> get() = lazyOf(productsVM)

    internal fun dismissDialog() = dismiss()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        viewModelFactory = dependencies().component.viewModelFactory
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        (dialog as? BottomSheetDialog)?.behavior?.state = BottomSheetBehavior.STATE_EXPANDED

        // Bound first so the inputs hold the product's values before focus is requested.
        formHandler.bind(product, binding.tvCalculation, binding.inputLayoutQuantity, binding.inputLayoutPrice, binding.inputLayoutName)
        // A new product starts with the quantity input focused
        if (product.id == null) binding.inputLayoutQuantity.requestFocus()

        binding.buttonSave.setOnClickListener { formHandler.save() }
        // Any event, whatever its value, closes the sheet; the observer is removed with the view.
        productEditVM.events.observe(viewLifecycleOwner) { dismiss() }
    }

    override fun showMessage(text: String) {
        showSnackbar(binding.root, text)
    }

    companion object {
        /** Opens the sheet for [product]: a new one when it has no id. */
        fun show(fragmentManager: FragmentManager, product: ProductUI) {
            ProductEditFragment().apply {
                // The argument bundle is restored with the fragment, so product can still be read
                // after recreation.
                arguments = Bundle().apply { putSerializable("product", product) }
            }.show(fragmentManager, "product_edit")
        }
    }
}
