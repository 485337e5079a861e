package app.productlist

import app.adclick.AdClickInfo
import app.ads.util.InsetsControllerImpl
import app.animation.AnimationJob
import app.animation.ConfirmClickListener
import app.animation.DismissListener
import app.animation.PulseAnimationState
import app.callbacks.Callback0
import app.coroutines.CoroutineDeferred
import app.coroutines.CoroutineLauncher
import app.dialog.MaterialAlertDialog
import app.dispatch.ViewCallbackPair
import app.focus.FocusedView
import app.insets.InsetsControllerApi23
import app.insets.InsetsControllerApi26
import app.insets.InsetsControllerApi30
import app.insets.InsetsControllerLegacy
import app.scanner.edit.NoOpClickListener
import app.scanner.SaveClickListener
import app.ui.holders.ScreenViewHolder

import android.os.Build
import android.view.View
import android.widget.ImageView
import android.graphics.drawable.AnimatedVectorDrawable
import android.content.res.ColorStateList

import androidx.lifecycle.Z_2

import com.my.target.g_2
import com.my.target.j4_2
import com.my.target.y3_2
import com.dorlavan.pricemeter.R
import com.dorlavan.pricemeter.ui.product.edit.dialog.ProductEditFragment
import com.dorlavan.pricemeter.ui.product.edit.scanner.ProductScannerEditFragment
import com.dorlavan.pricemeter.ui.product.model.ProductUI

import java.lang.ref.WeakReference

/**
 * kind picks the action and first and second must match that branch's casts. Any kind above 3
 * takes the last branch.
 */
class ClickActionListener(
    val kind: Int,
    val first: Any?,
    val second: Any?
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val screen = first as ProductViewHolder
                // The listener must be a ProductListFragment; any other ProductItemListener throws
                // ClassCastException here.
                val fragment = screen.listener as ProductListFragment
                val product = second as ProductUI
                ProductEditFragment.show(fragment.p(), product)
            }
            1 -> {
                val fragment = first as ProductScannerEditFragment
                val window = fragment.R().getWindow()
                val currentFocus = window.getCurrentFocus()
                // Only a focused view hides the keyboard; with no focus the dialog is shown
                // straight away.
                if (currentFocus != null) {
                    // Hide the soft keyboard (ime insets type) before showing the dialog
                    val focusedView = FocusedView(currentFocus)
                    val sdk = Build.VERSION.SDK_INT
                    // The controller is chosen by API level: 30 and up, 26 to 29, 23 to 25, then
                    // older.
                    val controller: InsetsControllerImpl
                    if (sdk >= 30) {
                        val api30Controller = InsetsControllerApi30(window.getInsetsController(), focusedView)
                        controller = api30Controller
                        // Only the API 30 controller gets the window set after construction.
                        api30Controller.window = window
                    } else {
                        controller = if (sdk >= 26) {
                            InsetsControllerApi26(window, focusedView)
                        } else if (sdk >= 23) {
                            InsetsControllerApi23(window, focusedView)
                        } else {
                            InsetsControllerLegacy(window, focusedView)
                        }
                    }
                    controller.hide(8)
                }
                val context = fragment.T()
                val message = fragment.r(R.string.scanner_are_you_sure)
                val builder = MaterialAlertDialog(context)
                val params = builder.params as androidx.appcompat.app.i_2
                params.d = message
                builder.prepare()
                builder.setPositiveButton(R.string.save, SaveClickListener(fragment, second as ScreenViewHolder))
                params.i = params.a.getText(android.R.string.cancel)
                // Cancel has a no-op listener; AlertDialog buttons dismiss the dialog on their
                // own.
                params.j = NoOpClickListener.INSTANCE
                builder.create().show()
            }
            2 -> {
                val pair = first as ViewCallbackPair
                // Below API 24 deletion is confirmed by a dialog. From 24, the first click starts
                // the pulse and a click while it runs deletes.
                if (Build.VERSION.SDK_INT < 24) {
                    val context = (pair.first as ImageView).context
                    val message = context.getString(R.string.deleteConfirmation)
                    val builder = MaterialAlertDialog(context)
                    val params = builder.params as androidx.appcompat.app.i_2
                    params.d = message
                    builder.setPositiveButton(
                        R.string.ok,
                        ConfirmClickListener(pair.second as DeleteProductAction, 0)
                    )
                    params.i = params.a.getText(android.R.string.cancel)
                    params.j = DismissListener.INSTANCE
                    builder.create().show()
                } else {
                    val holder = second as PulseAnimationState
                    // A click during the pulse cancels its job, resets the state and then runs the
                    // delete callback.
                    if (holder.running) {
                        (holder.job as CoroutineDeferred?)?.cancel(null)
                        holder.reset()
                        (pair.second as Callback0).invoke()
                    } else {
                        holder.running = true
                        val lifecycleOwner = Z_2.h(view)
                        // If the view has no lifecycle owner, job stays null and only the drawable
                        // animation starts.
                        holder.job = lifecycleOwner?.let { launcher ->
                            CoroutineLauncher.launch(
                                Z_2.i(launcher),
                                null,
                                null,
                                AnimationJob(holder, null),
                                3
                            )
                        }
                        // The image view is held weakly, so each use rechecks it for null.
                        val viewRef = holder.viewRef as WeakReference<*>
                        val drawable = (viewRef.get() as ImageView?)?.drawable as AnimatedVectorDrawable?
                        drawable?.start()
                        (viewRef.get() as ImageView?)?.setImageTintList(holder.tintList as ColorStateList?)
                    }
                }
            }
            3 -> g_2.a(first as g_2, second as AdClickInfo, view)
            else -> j4_2.b(first as j4_2, second as y3_2, view)
        }
    }
}
