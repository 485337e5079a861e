package app.ads.util

// Utility for mapping ad network names and listing the known network names
object AdNetworkNames {

    /**
     * Matching is exact and case-sensitive, so "admob" is returned unchanged. No output is itself
     * a key, so mapping twice gives the same result.
     */
    fun mapNetworkName(net: String): String {
        // Map known network names to their replacement names, others are returned unchanged
        return when (net) {
            "AdMob" -> "GoogleAds"
            "Yandex" -> "YandexAds"
            "Vungle" -> "LiftoffMonetize"
            "Unity" -> "UnityAds"
            "myTarget" -> "MyTarget"
            "Facebook" -> "AudienceNetwork"
            "PSVTarget" -> "CrossPromo"
            else -> net
        }
    }

    // Function to get an array containing the ad network names
    fun getAdNetworkNames(): Array<String> {
        // These are the unmapped names; pass them through mapNetworkName for the replacement form.
        // A new array is built on each call.
        return arrayOf(
            "AdMob",        // Google Ads
            "Vungle",       // Liftoff Monetize
            "Kidoz",
            "Chartboost",
            "Unity",        // Unity Ads
            "AppLovin",
            "SuperAwesome",
            "StartIO",
            "CASExchange",
            "Facebook",     // Audience Network
            "InMobi",
            "DTExchange",
            "",
            "PSVTarget",    // Cross promo
            "IronSource",
            "Yandex",       // Yandex Ads
            "HyprMX",
            "",
            "Smaato",
            "Bigo",
            "Ogury",
            "Madex",
            "LoopMe",
            "Mintegral",
            "Pangle"
        )
    }
}
