package com.yandex.mobile.ads.impl

object oo0 {

    @JvmStatic
    fun a(nativeAd: xu0): Set<mo0> {
        return nativeAd.b().map {
            it.d()
        }.let {
            it.filterIsInstance(mo0::class.java)
        }.let {
            it.toSet()
        }
    }
}
