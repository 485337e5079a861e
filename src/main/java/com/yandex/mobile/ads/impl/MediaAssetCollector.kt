/*
 * Takes d() of every element that nativeAd.b() returns, keeps those of type mo0, and drops
 * duplicates.
 */
package com.yandex.mobile.ads.impl

object MediaAssetCollector {

    @JvmStatic
    fun mediaAssets(nativeAd: xu0): Set<mo0> {
        return nativeAd.b().map {
            it.d()
        }.let {
            it.filterIsInstance(mo0::class.java)
        }.let {
            it.toSet()
        }
    }
}
