/*
 * Supplies values for a product edit fragment through one callable whose kind, fixed at
 * construction, decides which value invoke builds. Kind 2 reads the product argument with an API
 * chosen by SDK level. Kind 3 builds a form view holder by looking up six child views of the
 * fragment's view and fails with the name of the first one not found.
 */
package app.ui.productedit

import android.os.Build
import android.widget.TextView
import androidx.constraintlayout.helper.widget.Flow
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import edit.ProductFormHandler
import app.compat.SerializableReader
import app.ui.holders.FormViewHolder
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.dorlavan.pricemeter.ui.product.edit.dialog.ProductEditFragment
import com.dorlavan.pricemeter.ui.product.model.ProductUI
import com.dorlavan.textinput.InputLayout

class ProductEditBindings(
    val fragment: ProductEditFragment,
    val kind: Int
) : () -> Any? {
    /**
     * kind selects the value: 0 the factory, 1 the parent fragment, 2 the argument item, 3 the view
     * holder, anything else a new calculator.
     */
    override fun invoke(): Any? {
        when (kind) {
            0 -> return fragment.viewModelFactory
            1 -> return fragment.requireParentFragment()
            2 -> {
                val bundle = fragment.requireArguments()
                // Below API 33 the untyped getSerializable with a cast is used; from 33 on the
                // reading is delegated to SerializableReader.
                val product = if (Build.VERSION.SDK_INT < 33) {
                    bundle.getSerializable("product") as ProductUI
                } else {
                    SerializableReader.read(bundle)
                }
                // !! turns a null product into a NullPointerException, so kind 2 never yields
                // null.
                return product!!
            }
            3 -> {
                val view = fragment.requireView()
                // Id of the view being looked up, reported when it is missing
                var id = 2131361950
                // id is set just before each lookup, so when one returns null id still names that
                // view; for example, if the button and the Flow are found but the first
                // InputLayout is not, the third id is reported.
                val buttonAdd = ViewBindings.findChildViewById(view, 2131361950) as FloatingActionButton?
                if (buttonAdd != null) {
                    id = 2131362148
                    // The Flow is only checked for presence and is not passed to the holder.
                    if ((ViewBindings.findChildViewById(view, 2131362148) as Flow?) != null) {
                        id = 2131362253
                        val inputName = ViewBindings.findChildViewById(view, 2131362253) as InputLayout?
                        if (inputName != null) {
                            id = 2131362254
                            val inputPart = ViewBindings.findChildViewById(view, 2131362254) as InputLayout?
                            if (inputPart != null) {
                                id = 2131362255
                                val inputPrice = ViewBindings.findChildViewById(view, 2131362255) as InputLayout?
                                if (inputPrice != null) {
                                    id = 2131362743
                                    val priceHint = ViewBindings.findChildViewById(view, 2131362743) as TextView?
                                    if (priceHint != null) {
                                        // The root view must be a ConstraintLayout, otherwise the
                                        // cast throws.
                                        return FormViewHolder(
                                            view as ConstraintLayout,
                                            buttonAdd,
                                            inputName,
                                            inputPart,
                                            inputPrice,
                                            priceHint
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
                val resourceName = view.resources.getResourceName(id)
                throw NullPointerException("Missing required view with ID: ".plus(resourceName))
            }
            else -> return ProductFormHandler(fragment)
        }
    }
}
