// Stand-in for Yandex Mobile Ads' initialization listener (not served).
package com.yandex.mobile.ads.common

fun interface InitializationListener {
    fun onInitializationCompleted()
}
