// Stand-in for Yandex Mobile Ads' native ad and its assets (the SDK is not served): the values a
// mediation adapter maps, all empty unless a test sets them. No ad is ever loaded here.
package com.yandex.mobile.ads.nativeads

import android.graphics.Bitmap

class NativeAdImage(private val bitmap: Bitmap) {
    fun getBitmap(): Bitmap = bitmap
}

class NativeAdMedia(private val aspectRatio: Float) {
    fun getAspectRatio(): Float = aspectRatio
}

class NativeAdAssets {
    @JvmField var title: String? = null
    @JvmField var sponsored: String? = null
    @JvmField var domain: String? = null
    @JvmField var age: String? = null
    @JvmField var callToAction: String? = null
    @JvmField var price: String? = null
    @JvmField var warning: String? = null
    @JvmField var body: String? = null
    @JvmField var icon: NativeAdImage? = null
    @JvmField var image: NativeAdImage? = null
    @JvmField var media: NativeAdMedia? = null
    @JvmField var rating: Float? = null
    @JvmField var reviewCount: String? = null

    fun getTitle(): String? = title
    fun getSponsored(): String? = sponsored
    fun getDomain(): String? = domain
    fun getAge(): String? = age
    fun getCallToAction(): String? = callToAction
    fun getPrice(): String? = price
    fun getWarning(): String? = warning
    fun getBody(): String? = body
    fun getIcon(): NativeAdImage? = icon
    fun getImage(): NativeAdImage? = image
    fun getMedia(): NativeAdMedia? = media
    fun getRating(): Float? = rating
    fun getReviewCount(): String? = reviewCount
}

class NativeAd(private val assets: NativeAdAssets = NativeAdAssets()) {
    fun getAdAssets(): NativeAdAssets = assets
}
