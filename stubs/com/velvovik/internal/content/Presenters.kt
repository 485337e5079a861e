// Stand-ins for the mediation SDK's show presenters (the SDK is not served): the fullscreen
// presenter shows an AdDisplayContent of its loader, waiting up to timeout ms for a unit that is
// still loading; the content wrapper reports request and ready events.
package com.velvovik.internal.content

import android.app.Activity
import android.util.Log
import com.velvovik.internal.mediation.MediationController
import com.velvovik.mediation.AdUnit
import com.velvovik.sdk.base.CASBase

class FullscreenPresenter(val loader: MediationController) {
    var timeout = 0

    fun show(activity: Activity) {
        val content = AdDisplayContent(loader)
        if (timeout > 0 && loader.waterfall.firstAgent() == null) {
            CASBase.postDelayed(timeout, Runnable { content.showAd(activity) })
        } else {
            content.showAd(activity)
        }
    }
}

open class BaseContentWrapper {
    open fun requestEvent(unit: AdUnit) {
        unit.log("Request")
    }

    open fun readyEvent(unit: AdUnit, error: Throwable) {
        Log.println(Log.WARN, "CAS.AI", "Ready event of ${unit.network} failed: $error")
    }
}
