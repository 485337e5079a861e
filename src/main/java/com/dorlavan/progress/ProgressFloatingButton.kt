/*
 * Swaps a floating action button's icon for a small indeterminate spinner while loading, and back
 * afterwards. The idle icon is captured once at construction, so setLoading(false) restores that
 * drawable, not one set later.
 */
package com.dorlavan.progress

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet

import com.google.android.material.R
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.progressindicator.CircularProgressIndicatorSpec
import com.google.android.material.progressindicator.IndeterminateDrawable

class ProgressFloatingButton(
    context: Context,
    attrs: AttributeSet?,
) : FloatingActionButton(context, attrs) {

    /**
     * Holds whatever drawable the superclass constructor set, such as the layout's icon.
     */
    private val idleDrawable: Drawable? = drawable

    // Circular indicator built from the spec's style resource, without XML attributes
    private val progressDrawable = IndeterminateDrawable.createCircularDrawable(
        context,
        CircularProgressIndicatorSpec(context, null, 0, R.style.Widget_MaterialComponents_CircularProgressIndicator_ExtraSmall),
    )

    /**
     * The same spinner drawable instance is reused on every call.
     */
    fun setLoading(loading: Boolean) {
        setImageDrawable(
            if (loading) progressDrawable
            else idleDrawable,
        )
    }
}
