// Stand-in for the mediation SDK's remote configuration model (the SDK and its config server are
// not served). It reads the fields the tree uses from a JSON object; absent values stay unset
// (null, or -1 where a number means "the server sent none").
package com.velvovik.internal

import com.velvovik.mediation.InitInfo
import org.json.JSONArray
import org.json.JSONObject

class RemoteConfig(json: JSONObject) {

    /** One network of the waterfall; pendingData is its settings until the adapter took them. */
    class NetworkConfig(val networkId: String, var pendingData: JSONObject?) : InitInfo

    var countryCode: String? = json.optString("countryCode", null)
    var countryIso3: String? = json.optString("countryIso3", null)
    var region: String? = json.optString("region", null)
    var city: String? = json.optString("city", null)
    var ipAddress: String? = json.optString("ip", null)
    var keywords: Set<String>? = json.optJSONArray("keywords")?.toSet()
    var segments: Set<String>? = json.optJSONArray("segments")?.toSet()
    var audiences: Set<String>? = json.optJSONArray("audiences")?.toSet()
    var applied = false
    var isActual = false
    var networks: List<NetworkConfig> = json.optJSONArray("networks")?.let { array ->
        (0 until array.length()).map { array.getJSONObject(it) }
            .map { NetworkConfig(it.getString("net"), it.optJSONObject("settings")) }
    } ?: emptyList()
    var bannerEcpm: FloatArray? = json.optJSONArray("bannerEcpm")?.toFloats()
    var interstitialEcpm: FloatArray? = json.optJSONArray("interstitialEcpm")?.toFloats()
    var rewardedEcpm: FloatArray? = json.optJSONArray("rewardedEcpm")?.toFloats()
    var requestTimeout = json.optInt("requestTimeout", -1)
    var bannerRefreshInterval = json.optInt("bannerRefreshInterval", -1)
    var interstitialInterval = json.optInt("interstitialInterval", -1)
    var trialAdFreeInterval = json.optInt("trialAdFreeInterval", -1)
    var eventFlags = json.optInt("eventFlags", 4)
    var samplingPercent = json.optInt("samplingPercent", -1)
    var eventsEndpoint: String? = json.optString("eventsEndpoint", null)
    var privacyPolicy: String? = json.optString("privacyPolicy", null)
    var regionFlags = json.optInt("regionFlags", 0)
    var consentFlowMode = json.optInt("consentFlowMode", -1)
    var waterfall: String? = json.optString("waterfall", null)
    var admobAppId: String? = json.optString("admobAppId", null)

    /** Fills what this config leaves unset from other; what this one has is kept. */
    fun merge(other: RemoteConfig) {
        countryCode = countryCode ?: other.countryCode
        countryIso3 = countryIso3 ?: other.countryIso3
        region = region ?: other.region
        city = city ?: other.city
        ipAddress = ipAddress ?: other.ipAddress
        keywords = keywords ?: other.keywords
        segments = segments ?: other.segments
        audiences = audiences ?: other.audiences
        if (networks.isEmpty()) networks = other.networks
        bannerEcpm = bannerEcpm ?: other.bannerEcpm
        interstitialEcpm = interstitialEcpm ?: other.interstitialEcpm
        rewardedEcpm = rewardedEcpm ?: other.rewardedEcpm
        if (requestTimeout < 0) requestTimeout = other.requestTimeout
        if (bannerRefreshInterval < 0) bannerRefreshInterval = other.bannerRefreshInterval
        if (interstitialInterval < 0) interstitialInterval = other.interstitialInterval
        if (trialAdFreeInterval < 0) trialAdFreeInterval = other.trialAdFreeInterval
        if (samplingPercent < 0) samplingPercent = other.samplingPercent
        if (consentFlowMode < 0) consentFlowMode = other.consentFlowMode
        eventsEndpoint = eventsEndpoint ?: other.eventsEndpoint
        privacyPolicy = privacyPolicy ?: other.privacyPolicy
        waterfall = waterfall ?: other.waterfall
        admobAppId = admobAppId ?: other.admobAppId
    }

    private fun JSONArray.toSet() = (0 until length()).map { getString(it) }.toSet()

    private fun JSONArray.toFloats() = FloatArray(length()) { getDouble(it).toFloat() }
}
