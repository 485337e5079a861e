/*
 * Keeps a native ad view's children inside innerLayout, while the container's own direct child is
 * either innerLayout itself or a single wrapper layout holding it. The overridden addView,
 * removeView and removeAllViews reroute calls so outside code sees one content area. wrapInto and
 * the init block use super calls to change the real hierarchy. Attaching to a window notifies the
 * weakly held pendingAd after a delay.
 */
package com.velvovik.internal.impl

import android.content.Context
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.velvovik.sdk.base.CASBase
import com.velvovik.sdk.nativead.NativeAd2
import java.lang.ref.WeakReference
import utils.SdkUtils

internal abstract class NativeAdContainer(context: Context): FrameLayout(context) {

    @JvmField
    val innerLayout: FrameLayout = FrameLayout(context)
    internal var pendingAd: WeakReference<NativeAd2>? = null

    init {
        // Added through super while the container is empty, so it becomes the only direct child.
        super.addView(innerLayout)
    }

    /**
     * Leaves the hierarchy as container, then layout, then innerLayout. Before that, layout is
     * detached from any previous parent and the click listener is cleared.
     */
    fun wrapInto(layout: FrameLayout) {
        SdkUtils.removeFromParent(layout)
        setOnClickListener(null)
        super.removeAllViews()
        SdkUtils.removeFromParent(innerLayout)
        layout.addView(innerLayout, -1, ViewGroup.LayoutParams(-1, -1))
        super.addView(layout, -1, generateDefaultLayoutParams())
    }

    final override fun addView(view: View?, index: Int, params: ViewGroup.LayoutParams?) {
        // The empty check lets the first child through directly; every later view other than
        // innerLayout goes into innerLayout.
        if (super.getChildCount() == 0 || innerLayout == view) {
            super.addView(view, index, params)
        } else {
            innerLayout.addView(view, index, params)
        }
    }

    final override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // If the ad was collected or never set, the posted call does nothing.
        CASBase.postMain(2000) { pendingAd?.get()?.onViewAttached(this) }
    }

    final override fun removeAllViews() {
        setOnClickListener(null)
        innerLayout.removeAllViews()
        // When wrapped, the wrapper is dropped and innerLayout is put back as the direct child,
        // undoing wrapInto.
        if (indexOfChild(innerLayout) < 0) {
            super.removeAllViews()
            SdkUtils.removeFromParent(innerLayout)
            addView(innerLayout, -1, generateDefaultLayoutParams())
        }
    }

    final override fun removeView(child: View) {
        if (child == innerLayout) {
            // A detached innerLayout is ignored; a wrapped one is removed together with its
            // wrapper.
            val parent = child.parent as? ViewGroup ?: return
            if (parent == this) {
                super.removeView(child)
            } else {
                parent.removeView(child)
                super.removeView(parent)
            }
        } else {
            innerLayout.removeView(child)
        }
    }

    override fun setLayoutParams(params: ViewGroup.LayoutParams?) {
        // WRAP_CONTENT in either dimension is only logged with a stack trace; the params are still
        // applied.
        if (params != null && (params.height == ViewGroup.LayoutParams.WRAP_CONTENT
                    || params.width == ViewGroup.LayoutParams.WRAP_CONTENT)
        ) {
            val error = Error()
            Log.e(
                "CAS.AI", "Native View does not support " +
                        "LayoutParams.WRAP_CONTENT size.: ${error.javaClass.name}", error
            )
        }
        super.setLayoutParams(params)
    }
}
