// Stand-in for the mediation SDK's bid request sender (the SDK and the networks' bid endpoints
// can't be had): it builds the request but sends nothing, and answers the unit with no bid.
package com.velvovik.internal.services

import com.velvovik.mediation.bidding.BiddingUnit
import com.velvovik.sdk.base.CASBase
import okhttp3.Request

class NetworkRequest(
    val builder: Request.Builder,
    val unit: BiddingUnit,
    val post: Boolean,
    val gzip: Boolean,
    val requestType: Int
) {
    fun start() {
        val request = builder.build()
        CASBase.postMain(0, Runnable { unit.onRequestFailed("No bid: ${request.url.host} not called", 3, -1) })
    }
}
