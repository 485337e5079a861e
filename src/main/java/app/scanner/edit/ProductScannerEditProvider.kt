/*
 * Builds, on demand, the values the scanner edit screen needs, with each kind taking one source
 * from the fragment. The view holder kind looks up each required child of the fragment's root
 * view. It fails fast with a NullPointerException naming the missing resource, so a layout change
 * shows up on first use rather than as a later null. The navigation param kind reads the args that
 * the fragment got through its Bundle.
 */
package app.scanner.edit

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.helper.widget.Flow
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.viewbinding.ViewBindings
import app.ui.holders.ScreenViewHolder
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.dorlavan.pricemeter.R
import com.dorlavan.pricemeter.ui.product.edit.scanner.ProductScannerEditFragment
import com.dorlavan.progress.ProgressFloatingButton
import com.dorlavan.textinput.InputLayout
import edit.ProductFormHandler

/**
 * Supplies a value chosen by kind: 0 the view model factory, 1 a view holder, 2 the navigation
 * param, and anything else a new ProductFormHandler.
 */
internal class ProductScannerEditProvider(private val fragment: ProductScannerEditFragment, private val kind : Int) : () -> Any?{
    override fun invoke(): Any? {
        return when (kind) {
            0 -> fragment.viewModelFactory
            1 -> {
                // requireView throws IllegalStateException if called before the view exists or
                // after it is destroyed, so this kind only works while the view is alive.
                val rootView: View = fragment.requireView()
                fun noView(id: Int) : Nothing  { throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(id)))}
                val fab: FloatingActionButton = ViewBindings.findChildViewById(rootView, R.id.fab) ?: noView(R.id.fab)
                val progressFab: ProgressFloatingButton = ViewBindings.findChildViewById(rootView, R.id.progressFab) ?: noView(R.id.progressFab)
                // The Flow is checked for presence but not kept, since the holder's constructor
                // does not take it.
                ViewBindings.findChildViewById<Flow>(rootView, R.id.linkFields) ?: noView(R.id.linkFields)
                val barcodeInput: InputLayout = ViewBindings.findChildViewById(rootView, R.id.inputLayoutBarcode) ?: noView(R.id.inputLayoutBarcode)
                val nameInput: InputLayout = ViewBindings.findChildViewById(rootView, R.id.inputLayoutName) ?: noView(R.id.inputLayoutName)
                val storeInput: InputLayout = ViewBindings.findChildViewById(rootView, R.id.storeInput) ?: noView(R.id.storeInput)
                val quantityInput: InputLayout = ViewBindings.findChildViewById(rootView, R.id.inputLayoutQuantity) ?: noView(R.id.inputLayoutQuantity)
                val linkCalculate: TextView = ViewBindings.findChildViewById(rootView, R.id.linkCalculate) ?: noView(R.id.linkCalculate)
                val linkMore: TextView = ViewBindings.findChildViewById(rootView, R.id.linkMore) ?: noView(R.id.linkMore)
                // The root is cast to CoordinatorLayout, so a layout with a different root type
                // fails here with ClassCastException.
                val binding = ScreenViewHolder(rootView as CoordinatorLayout, fab, progressFab, barcodeInput, nameInput,
                    storeInput, quantityInput, linkCalculate, linkMore)
                binding
            }
            2 -> fragment.args.scannerArg
            else -> ProductFormHandler(fragment)
        }
    }
}
