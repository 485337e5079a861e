// Stand-ins for Yandex Mobile Ads' request types (not served).
package com.yandex.mobile.ads.common

class AdRequest

class AdRequestConfiguration(val adUnitId: String)
