// Stand-in for the mediation SDK's native ad view (the SDK is not served): the frame an app lays a
// native ad's asset views in, and the views that take the ad's clicks.
package com.velvovik.sdk.nativead

import android.content.Context
import android.view.View
import android.widget.FrameLayout

class NativeAdView(context: Context) : FrameLayout(context) {
    val clickableViews = ArrayList<View>()
}
