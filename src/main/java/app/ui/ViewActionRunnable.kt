/*
 * Runs one view action picked by kind: 0 shows the soft keyboard, 1 jumps to a fixed height and
 * animates back, and anything else focuses the view and then shows the keyboard.
 */
package app.ui

import android.animation.ValueAnimator
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

class ViewActionRunnable(@JvmField val view: View, @JvmField val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val im = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                im.showSoftInput(view, 0)
            }
            1 -> {
                // Converts 300 dp to pixels, rounded to the nearest pixel; at density 2.0 this is
                // 600.
                val maxSize = (300 * view.context.resources.displayMetrics.density + 0.5f).toInt()
                // Read before the height changes, so the animation ends at the previously measured
                // height.
                val measuredHeight = view.measuredHeight
                view.layoutParams = view.layoutParams.apply {
                    height = maxSize
                }
                ValueAnimator.ofInt(maxSize, measuredHeight).apply {
                    duration = 1000L
                    startDelay = 3000L
                    addUpdateListener { va ->
                        view.layoutParams = view.layoutParams.apply {
                            height = va.animatedValue as Int
                        }
                    }
                }.start()
            }
            else -> {
                view.requestFocus()
                // Posting defers the keyboard call until after requestFocus has returned.
                view.post { com.google.android.material.internal.ViewUtils.showKeyboard(view) }
            }
        }
    }
}
