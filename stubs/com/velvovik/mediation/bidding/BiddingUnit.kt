// Stand-in for the mediation SDK's bidding unit base (the SDK is not served): the members the
// show path reads when a bid won.
package com.velvovik.mediation.bidding

import com.velvovik.internal.mediation.NetworkInfo
import com.velvovik.mediation.AdUnit
import com.velvovik.sdk.base.CASTimer

open class BiddingUnit {
    var readyAgent: AdUnit? = null
    var bidResponse: Any? = null
    var bidId = ""
    var bidTime = 0L
    var bidTimer: CASTimer? = null
    var networkInfo: NetworkInfo? = null
    var cpm = 0.0

    open fun isAdCached(): Boolean = readyAgent?.isAdCached() == true
}
