/*
 * Immutable snapshot of one impression that applies any configured revenue multiplier and rounding
 * at construction.
 */
package com.velvovik.internal.content

import adtypes.AdFormat
import ads.AdInfo
import com.velvovik.internal.services.SdkServices

internal class AdImpressionInfo(
    override val adType: AdFormat,
    network: String,
    override val identifier: String,
    override val creativeIdentifier: String?,
    override val priceAccuracy: Int,
    rawRevenue: Double
) : AdInfo {

    /**
     * Accuracy 2 gives 0; otherwise raw revenue times the multiplier (only with bit 0x200) is
     * rounded to six decimals, e.g. 0.0025 × 1.2 gives 0.003.
     */
    val revenue: Double = when (priceAccuracy) {
        2 -> 0.0
        else -> {
            val analytics = SdkServices.analytics
            var multiplier = 1f
            if ((analytics.flags and 0x200) == 0x200) {
                multiplier = analytics.revenueMultiplier
            }
            Math.rint(rawRevenue * multiplier * 1000000.0) / 1000000.0
        }
    }

    // AdMob units with a '/' in the identifier are reported as DSP exchange
    override val network: String =
        if (network == "AdMob" && identifier.contains('/')) "DSPExchange" else network

    /**
     * Derived from the adjusted revenue, so it differs from the source cpm whenever a multiplier
     * applies.
     */
    override val cpm: Double
        get() = revenue * 1000.0

    constructor(ad: AdInfo) : this(ad, ad.cpm / 1000.0, ad.priceAccuracy)

    constructor(ad: AdInfo, revenue: Double, priceAccuracy: Int) : this(
        ad.adType,
        ad.network,
        ad.identifier,
        ad.creativeIdentifier,
        priceAccuracy,
        revenue
    )
}
