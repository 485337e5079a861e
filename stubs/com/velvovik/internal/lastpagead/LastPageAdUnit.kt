// Stand-in for the mediation SDK's LastPage unit that reports to the app's listener (the SDK is
// not served).
package com.velvovik.internal.lastpagead

import com.velvovik.internal.mediation.NetworkInfo
import com.velvovik.internal.mediation.Waterfall
import com.velvovik.mediation.AdUnit
import listeners.AdEventListener

class LastPageAdUnit(val listener: AdEventListener, val waterfall: Waterfall, info: NetworkInfo) : AdUnit(info.label) {
    init {
        networkInfo = info
        adType = waterfall.adFormat
    }
}
