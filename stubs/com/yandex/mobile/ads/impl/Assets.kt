// Stand-ins for Yandex Mobile Ads internals (that SDK is not served): a listener of a shared
// value, and a native ad's assets with their values.
package com.yandex.mobile.ads.impl

import shared.SharedValue

interface l91 {
    fun a(value: SharedValue?)
}

/** An asset value that is media. */
class mo0

class xu0(private val assets: List<Asset>) {
    class Asset(private val value: Any?) {
        fun d(): Any? = value
    }

    fun b(): List<Asset> = assets
}
