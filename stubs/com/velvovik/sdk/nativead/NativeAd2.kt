// Stand-in for the mediation SDK's native ad base (the SDK is not served).
package com.velvovik.sdk.nativead

import android.view.ViewGroup

open class NativeAd2 {
    open fun onViewAttached(container: ViewGroup) {
    }
}
