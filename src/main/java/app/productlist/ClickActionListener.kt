/*
 * Handles a click according to the integer kind fixed at construction, casting first and second as
 * that kind needs. Kind 0 shows ProductEditFragment for a product row. Kind 1 hides the keyboard
 * and asks before saving through ProductScannerSaveListener. Kind 2 guards a delete, with a dialog
 * below API 24 and otherwise with a two-tap pulse. Kind 3 and every other kind pass the two values
 * and the clicked view to static helpers.
 */
package app.productlist

import app.adclick.AdClickInfo
import app.animation.AnimationJob
import app.animation.ConfirmClickListener
import app.categories.DismissClickListener
import app.animation.PulseAnimationState
import app.util.Callback0
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import app.dispatch.ViewCallbackPair
import app.scanner.edit.ProductScannerSaveListener
import app.ui.holders.ScreenViewHolder

import android.os.Build
import android.view.View
import android.widget.ImageView
import android.graphics.drawable.AnimatedVectorDrawable

import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import com.my.target.g_2
import com.my.target.j4_2
import com.my.target.y3_2
import com.dorlavan.pricemeter.R
import com.dorlavan.pricemeter.ui.product.edit.dialog.ProductEditFragment
import com.dorlavan.pricemeter.ui.product.edit.scanner.ProductScannerEditFragment
import com.dorlavan.pricemeter.ui.product.model.ProductUI

class ClickActionListener(
    val kind: Int,
    val first: Any?,
    val second: Any?
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val holder = first as ProductViewHolder
                // The holder's listener must be a ProductListFragment; the edit fragment is shown
                // on its child fragment manager.
                val fragment = holder.listener as ProductListFragment
                val product = second as ProductUI
                ProductEditFragment.show(fragment.childFragmentManager, product)
            }
            1 -> {
                val fragment = first as ProductScannerEditFragment
                val window = fragment.requireActivity().getWindow()
                val currentFocus = window.getCurrentFocus()
                // The insets controller needs a focused view, so with no focus the keyboard is
                // left alone and the dialog still shows.
                if (currentFocus != null) {
                    // Hide the soft keyboard (ime insets type) before showing the dialog
                    WindowInsetsControllerCompat(window, currentFocus).hide(WindowInsetsCompat.Type.ime())
                }
                val context = fragment.requireContext()
                val message = fragment.getString(R.string.scanner_are_you_sure)
                val builder = MaterialAlertDialogBuilder(context)
                builder.setMessage(message)
                builder.setPositiveButton(R.string.save, ProductScannerSaveListener(fragment, second as ScreenViewHolder))
                builder.setNegativeButton(android.R.string.cancel, DismissClickListener.INSTANCE)
                builder.create().show()
            }
            2 -> {
                val pair = first as ViewCallbackPair
                // Below API 24, deletion goes through a confirm dialog whose OK button wraps
                // pair.second, which must then be a DeleteProductAction; from API 24 on,
                // pair.second only needs to be a Callback0.
                if (Build.VERSION.SDK_INT < 24) {
                    val context = (pair.first as ImageView).context
                    val message = context.getString(R.string.deleteConfirmation)
                    val builder = MaterialAlertDialogBuilder(context)
                    builder.setMessage(message)
                    builder.setPositiveButton(
                        R.string.ok,
                        ConfirmClickListener(pair.second as DeleteProductAction, 0)
                    )
                    builder.setNegativeButton(android.R.string.cancel, DismissClickListener.INSTANCE)
                    builder.create().show()
                } else {
                    val pulse = second as PulseAnimationState
                    // On a tap made while the pulse runs, the job is cancelled and the state reset
                    // before the delete callback fires, so the callback runs only for a tap made
                    // during the animation.
                    if (pulse.running) {
                        (pulse.job as Job?)?.cancel(null)
                        pulse.reset()
                        (pair.second as Callback0).invoke()
                    } else {
                        pulse.running = true
                        val lifecycleOwner = view.findViewTreeLifecycleOwner()
                        // With no lifecycle owner on the view tree, no job is launched and job
                        // stays null, but the drawable animation and tint still start.
                        pulse.job = lifecycleOwner?.let { owner ->
                            owner.lifecycleScope.launch(block = AnimationJob(pulse, null))
                        }
                        val viewRef = pulse.viewRef
                        val drawable = viewRef.get()?.drawable as AnimatedVectorDrawable?
                        drawable?.start()
                        viewRef.get()?.setImageTintList(pulse.tintList)
                    }
                }
            }
            3 -> g_2.a(first as g_2, second as AdClickInfo, view)
            else -> j4_2.b(first as j4_2, second as y3_2, view)
        }
    }
}
