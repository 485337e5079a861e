// Stand-in for Google Mobile Ads' native ad (the ads SDK's API artifact is not served): the
// assets the mediation SDK's AdMob mapping reads. Nothing loads one here.
package com.google.android.gms.ads.nativead

import android.graphics.drawable.Drawable
import android.net.Uri
import com.google.android.gms.ads.OnPaidEventListener

open class NativeAd {
    class Image(val drawable: Drawable?, val uri: Uri?)
    class ResponseInfo(val responseId: String?)
    class MediaContent(val aspectRatio: Float, private val video: Boolean, val mainImage: Drawable?) {
        fun hasVideoContent() = video
    }

    var responseInfo: ResponseInfo? = null
    var headline: String? = null
    var body: String? = null
    var callToAction: String? = null
    var icon: Image? = null
    var starRating: Double? = null
    var advertiser: String? = null
    var store: String? = null
    var price: String? = null
    var mediaContent: MediaContent? = null
    var images: List<Image> = emptyList()
    var paidListener: OnPaidEventListener? = null

    /**
     * This only stores the listener, so no paid event ever reaches it, unlike with a loaded Google
     * ad.
     */
    fun setOnPaidEventListener(listener: OnPaidEventListener?) {
        paidListener = listener
    }
}
