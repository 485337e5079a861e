// Stand-in for the mediation SDK's public API types (the SDK is not served): sizes, the init
// result and the interfaces its adapters name.
package ads

import adtypes.AdFormat

class AdSize(val width: Int, val height: Int) {

    /** The standard size this one is served as. */
    fun normalize(): AdSize = when {
        height >= 250 -> MEDIUM_RECTANGLE
        width >= 728 -> LEADERBOARD
        else -> BANNER
    }

    companion object {
        @JvmField val BANNER = AdSize(320, 50)
        @JvmField val LEADERBOARD = AdSize(728, 90)
        @JvmField val MEDIUM_RECTANGLE = AdSize(300, 250)
    }
}

/** What a manager reports to its init listeners: null error means success. */
class InitializationResult(val error: String?, val manager: Any)

interface AdManager

interface AdSettings

interface AdInfo {
    val adType: AdFormat
    val network: String
    val identifier: String
    val creativeIdentifier: String?
    val priceAccuracy: Int
    val cpm: Double
}
