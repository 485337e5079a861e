/*
 * A FrameLayout that can show or collapse itself; detaching only defers to FrameLayout.
 */
package com.dorlavan.ads

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

class AdLayout(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    /**
     * True maps to VISIBLE and false to GONE, so a hidden layout takes no space.
     */
    private fun setVisible(visible: Boolean) {
        setVisibility(if (visible) View.VISIBLE else View.GONE)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
    }
}
