// Stand-in for the mediation SDK's bid request (the SDK is not served): the auction id, the
// requested size and floor, and the targeting values a network writes into its request.
package com.velvovik.internal.bidding

import ads.AdSize
import android.content.Context
import com.velvovik.internal.services.SdkServices
import org.json.JSONStringer

class BidRequest(val id: String, val context: Context, val adSize: AdSize?, private val bidFloor: Double) {

    class Targeting {
        var ip: String? = SdkServices.sessionInfo.ipv4
        var ipv6: String? = SdkServices.sessionInfo.ipv6
        var country: String? = SdkServices.sessionInfo.countryIso3
        var userAgent: String? = System.getProperty("http.agent")
        var limitAdTracking = 0
        var advertisingId: String? = null
        var vendorId: String? = null
        var androidIdMd5: String? = null
        /** OpenRTB device type: 4 phone. */
        var deviceType = 4
        var carrier: String? = null
        var blockedCategories: List<String>? = null
        var blockedAdvertisers: List<String>? = null
        var blockedApps: List<String>? = null
        var secureRequest = 1
        var storeUrl: String? = null
        var appName: String? = null
        var appVersion: String? = null
    }

    val targeting = Targeting()

    fun getBidFloor(): Double = bidFloor

    /** Writes w and h in dp: the requested size, or the screen's for a fullscreen ad. */
    fun writeAdSize(json: JSONStringer) {
        val metrics = context.resources.displayMetrics
        json.key("w").value(adSize?.width ?: (metrics.widthPixels / metrics.density).toInt())
        json.key("h").value(adSize?.height ?: (metrics.heightPixels / metrics.density).toInt())
    }
}
