/*
 * Binds an e_2 native ad to a NativeAdView. After nativeAd is set, createIconView and
 * createMediaView build the pieces, and registerView wires the view and its clickable children to
 * the ad. unregisterAd undoes this and clears both fields.
 */
package com.velvovik.adapters.mytarget

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.velvovik.mediation.NativeAdUnit
import com.velvovik.sdk.nativead.NativeAdView
import com.my.target.ViewBindingRegistry
import h6.e_2
import j6.f_2
import handlers.ClickHandler

internal class MyTargetNativeAd : NativeAdUnit() {

    var nativeAd: e_2? = null
    var mediaView: f_2? = null

    override fun unregisterAd() {
        nativeAd?.unregisterView()
        nativeAd = null
        mediaView = null
    }

    override fun createIconView(context: Context): View? {
        val nativeAd = nativeAd ?: return null
        // Each missing piece returns no icon rather than an error: no ad, no c, no result from
        // e(), or d false.
        val promo = nativeAd.c?.e() ?: return null
        if (!promo.d) return null
        val icon = ImageView(context)
        icon.scaleType = ImageView.ScaleType.FIT_CENTER
        promo.n?.run {
            a()?.let {
                icon.setImageBitmap(it)
            }
            // Layout params of width b and height c are set only when b is positive. Otherwise the
            // icon keeps its default params.
            if (b > 0) {
                icon.layoutParams = ViewGroup.LayoutParams(b, c)
            }
        }
        icon.setOnClickListener(ClickHandler(nativeAd, 5))
        return icon
    }

    override fun createMediaView(context: Context): View {
        // The media view is cached and returned on every call until unregisterAd clears it. Its
        // aspect ratio is copied only when positive.
        mediaView?.let { return it }
        return f_2(context).also {
            mediaView = it
            if (it.mediaAspectRatio > 0) {
                this.mediaAspectRatio = it.mediaAspectRatio
            }
        }
    }

    override fun registerView(view: NativeAdView) {
        // Registering with no ad throws instead of silently binding nothing.
        val nativeAd = nativeAd ?: throw UnsupportedOperationException()
        val clickableViews = view.clickableViews
        mediaView?.let(clickableViews::add)
        val adChoices = mediaView
        ViewBindingRegistry.bind(view, nativeAd)
        nativeAd.c?.a(view, clickableViews, nativeAd.g, adChoices)
    }
}
