/*
 * Shows an animated progress image while loading. setLoading toggles visibility and starts or
 * clears a Glide load into this view, and attaching to a window fixes its size.
 */
package com.dorlavan.progress

import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatImageView

import com.bumptech.glide.Glide

class GifProgressImage(
    context: Context,
    attrs: AttributeSet?,
) : AppCompatImageView(context, attrs, 0) {

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // Uses system density, so 60 dp at density 2.0 gives 120 px square.
        val sizeInDp = 60
        val scale = Resources.getSystem().displayMetrics.density
        val sizeInPx = (sizeInDp * scale).toInt()
        layoutParams.width = sizeInPx
        layoutParams.height = sizeInPx
    }

    fun setLoading(loading: Boolean) {
        visibility = if (loading) VISIBLE else INVISIBLE

        if (loading) {
            Glide.with(context)
                .load(R.drawable.progress_anim)
                .into(this)
        } else {
            // Clearing cancels the Glide request so the animation stops while hidden.
            Glide.with(context).clear(this)
        }
    }
}
