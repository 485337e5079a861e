/*
 * Handles two callbacks, chosen by kind. Kind 0 reacts to the state of a product save: it mirrors
 * loading on the progress button. On a true result it logs an analytics event and shows the
 * add_product message; otherwise it hands the state to the calculator. The other kind moves one
 * lifecycle observer onto a new owner.
 */
package app.scanner.edit

import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.di.router
import app.ui.holders.ScreenViewHolder
import com.dorlavan.pricemeter.R
import com.dorlavan.pricemeter.ui.product.edit.scanner.ProductScannerEditFragment
import statedata.StateData
import kotlin.jvm.internal.Ref

internal class ProductScannerEditResultHandler(private val kind: Int,
                                              private val a: Any?, private val b: Any?) : (Any?) -> Any?{
    override fun invoke(value: Any?): Any? {
        when (kind) {
            0 -> {
                val data = value as StateData<*, *>
                (a as ScreenViewHolder).progressFab.setLoading(data.loading)
                val fragment = b as ProductScannerEditFragment
                if (data.data == true) {
                    fragment.router.analytics.logEvent("\u0428\u0442\u0440\u0438\u0445-\u043a\u043e\u0434",
                        "\u0421\u043e\u0445\u0440\u0430\u043d\u0435\u043d\u0438\u0435 \u0432 \u043e\u0431\u0449\u0443\u044e \u0411\u0414")
                    fragment.showMessage(fragment.getString(R.string.add_product))
                } else {
                    fragment.calculator.handleState(data)
                }
            }
            else -> {
                val owner = value as LifecycleOwner
                val ref = this.a as Ref.ObjectRef<LifecycleOwner?>
                val observer = b as LifecycleObserver
                // The observer is removed from the previously held owner before it is added to the
                // new one, and the reference is updated last. This keeps it attached to one owner
                // at a time.
                ref.element?.lifecycle?.removeObserver(observer)
                owner.lifecycle.addObserver(observer)
                ref.element = owner
            }
        }
        return Unit
    }
}
