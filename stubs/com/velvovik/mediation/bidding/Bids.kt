// Stand-ins for the mediation SDK's bid answer and auction notice (the SDK is not served).
package com.velvovik.mediation.bidding

import org.json.JSONObject

/** A bid answer in the OpenRTB shape: the first bid of the first seat, or the object itself. */
class BidResponse(val json: JSONObject) {
    private val bid: JSONObject = json.optJSONArray("seatbid")?.optJSONObject(0)
        ?.optJSONArray("bid")?.optJSONObject(0) ?: json

    val bidPrice: Double = bid.optDouble("price", 0.0)

    /** The notice URL under key, its auction macros filled; null when the bid has none. */
    fun getNoticeUrl(key: String, bidPrice: Double, price: Double, code: Int): String? =
        bid.optString(key).takeIf { it.isNotEmpty() }
            ?.replace("\${AUCTION_PRICE}", price.toString())
            ?.replace("\${AUCTION_LOSS}", code.toString())
}

/** The auction result for one bid: code 0 won, any other lost; price is the clearing price. */
class AuctionNotice(val code: Int, val price: Double)
