/*
 * Base for the content that presents one ad and records what happens to it. onAdShown sets bits in
 * shownFlags and normally hands off to logImpression. logImpression updates the global impression
 * count and revenue totals in SdkServices and saves them to shared preferences. It then sends the
 * impression to an analytics handler or event, depending on analytics.flags, and prints a one-line
 * summary. sendAnalyticsEvent builds a Bundle for lifecycle actions such as TryShow, gated by a
 * per-kind bit in the same flags. Subclasses decide what close and show failure do.
 */
package com.velvovik.internal.content

import adtypes.AdFormat
import android.content.ActivityNotFoundException
import android.content.Context
import android.os.Bundle
import android.util.Log
import com.velvovik.internal.mediation.MediationController
import com.velvovik.internal.mediation.NetworkInfo
import com.velvovik.internal.services.SdkServices
import com.velvovik.mediation.AdUnit
import com.velvovik.mediation.BannerUnit
import app.parcel.init.ParcelWriter.logError
import app.ads.util.AdNetworkNames
import kotlin.math.roundToLong

internal abstract class AbstractAdContent(val controller: MediationController) {

    // Bit 1: shown, bit 2: impression logged, bit 4: completed
    var shownFlags = 0

    abstract fun onAdClosed(agent: AdUnit)

    abstract fun onAdShowFailed(agent: AdUnit, error: Throwable)

    fun onAdShown(agent: AdUnit) {
        // Repeated show callbacks for the same content log only once, because the first call sets
        // bit 1 before anything else.
        if ((shownFlags and 1) == 1) return
        shownFlags = shownFlags or 1

        // The snapshot derives revenue as cpm / 1000, so a unit with cpm 2.5 reports 0.0025 before
        // any multiplier or rounding.
        val impressionData = AdImpressionInfo(agent)
        val creativeId = impressionData.creativeIdentifier
        if (creativeId != null) {
            agent.log("Shown creative: $creativeId")
        } else {
            agent.log("Shown")
        }
        // This call logs the impression only when the unit is not waiting for payments and bit 2
        // is still clear; otherwise it only logs the show line.
        if (!agent.isWaitForPayments
            && (shownFlags and 2) != 2
        ) {
            logImpression(agent, impressionData)
        }
    }

    fun logImpression(agent: AdUnit, info: AdImpressionInfo) {
        // Bit 2 is set first, so a later onAdShown on this content cannot log the same impression
        // twice.
        shownFlags = shownFlags or 2
        val formattedRevenue = SdkServices.formatForPrice.format(info.revenue)
        agent.log("Impression: $formattedRevenue")
        val title = controller.adFormat.name

        // Depth counts every impression; revenue is kept in millionths, so 0.0025 adds 2500, and
        // zero revenue leaves the total unchanged.
        SdkServices.impressionDepth++
        if (info.revenue > 0.0) {
            SdkServices.impressionRevenue += (info.revenue * 1_000_000.0).roundToLong()
        }
        // Totals are saved only when a context exists; apply() writes asynchronously, and any
        // failure is logged without stopping the analytics step.
        val context = SdkServices.contextService.context
        if (context != null) {
            try {
                val preferences = context.getSharedPreferences("com.cleversolutions.ads.file", Context.MODE_PRIVATE)
                val editor = preferences.edit()
                editor.putInt("prefs_impression_depth", SdkServices.impressionDepth)
                editor.putLong("prefs_impression_revenue", SdkServices.impressionRevenue)
                editor.apply()
            } catch (e: Throwable) {
                logError(e, "Edit CAS Prefs failed: ", e)
            }
        }

        val analytics = SdkServices.analytics
        val network = info.network

        // Analytics are skipped for price accuracy 2 (whose revenue is forced to 0), for an empty
        // network name and for the LastPage fallback unit; the summary log below still runs.
        if (info.priceAccuracy != 2 && network.isNotEmpty() && network != "LastPage") {
            val mappedName = AdNetworkNames.mapNetworkName(network)
            // Bit 0x1000 enables direct reporting to the handler; ClassNotFoundException or any
            // other throwable drops the handler for all later impressions, while
            // ActivityNotFoundException only warns and keeps it.
            if ((analytics.flags and 0x1000) == 0x1000) {
                val handler = analytics.handler
                if (handler != null) {
                    try {
                        handler.reportImpression(mappedName, title, info.identifier, info.creativeIdentifier, info.priceAccuracy, info.revenue)
                    } catch (e: ActivityNotFoundException) {
                        Log.w("CAS.AI", "Analytics handler have no context")
                    } catch (e: ClassNotFoundException) {
                        if (SdkServices.debugMode) Log.d("CAS.AI", "Analytics Class Not Found. $e")
                        analytics.handler = null
                    } catch (e: Throwable) {
                        logError(e, "Analytics: ", e)
                        analytics.handler = null
                    }
                }
            }
            val flags = analytics.flags
            // Bit 0x80 or 0x100 enables reporting; 0x400, or 0x800 for banners only, switches from
            // one event per impression to adding revenue in millionths to a saved bundle total,
            // e.g. flags 0x880 accumulate for a banner but send an event for an interstitial.
            if ((flags and 0x80) == 0x80
                || (flags and 0x100) == 0x100
            ) {
                if ((flags and 0x400) == 0x400
                    || ((flags and 0x800) == 0x800 && info.adType === AdFormat.Banner)
                ) {
                    if (info.revenue > 0.0) {
                        SdkServices.bundleRevenue += (info.revenue * 1_000_000.0).roundToLong()
                        val bundleContext = SdkServices.contextService.context
                        if (bundleContext != null) {
                            try {
                                val preferences = bundleContext.getSharedPreferences("com.cleversolutions.ads.file", Context.MODE_PRIVATE)
                                val editor = preferences.edit()
                                editor.putLong("impression_revenue_bundle", SdkServices.bundleRevenue)
                                editor.apply()
                            } catch (e: Throwable) {
                                logError(e, "Edit CAS Prefs failed: ", e)
                            }
                        }
                    }
                } else {
                    analytics.logImpressionEvent(mappedName, title, info.identifier, info.revenue)
                }
            }
        }

        // Example output: "Banner Ad Impression <mapped network> | Value: <formatted> | UnitId:
        // <id>", with the value and creative parts present only when available.
        val builder = StringBuilder(title)
        builder.append(" Ad Impression ").append(AdNetworkNames.mapNetworkName(network))
        if (info.revenue > 0.0) {
            builder.append(" | Value: ").append(SdkServices.formatForPrice.format(info.revenue))
        }
        val creativeId = info.creativeIdentifier
        if (creativeId != null) {
            builder.append(" | CreativeId: ").append(creativeId)
        }
        builder.append(" | UnitId: ").append(info.identifier)
        Log.i("CAS.AI", builder.toString())
    }

    fun sendAnalyticsEvent(action: String, agent: AdUnit) {
        // Nothing is sent when ads are blocked, the unit has no network name, or the controller
        // has no initializer yet.
        if (SdkServices.isAdsBlocked() || agent.network.isEmpty()) return
        val initializer = controller.initializer ?: return
        val waterfallId = initializer.remoteConfig.waterfall
        val analytics = SdkServices.analytics
        // The LastPage check comes first, so a LastPage banner needs bit 4; other banners need 2
        // and everything else needs 1.
        val eventFlag = when {
            agent.network == "LastPage" -> 4
            agent is BannerUnit -> 2
            else -> 1
        }
        if ((analytics.flags and eventFlag) != eventFlag) return
        val bundle = Bundle()
        bundle.putString("ad", agent.adType.name)
        bundle.putString("action", action)
        // networkInfo is cast directly, so it must be a NetworkInfo here.
        bundle.putString("adapter", (agent.networkInfo as NetworkInfo).adapterName())
        // Price is added only for TryShow as cpm × 1000 rounded, e.g. cpm 2.5 becomes 2500;
        // accuracy 2 sends 0, and a failure reading cpm is logged while the event is still sent.
        if (action == "TryShow") {
            runCatching {
                if (agent.priceAccuracy == 2) {
                    bundle.putLong("price", 0L)
                } else {
                    bundle.putLong("price", (agent.cpm * 1000.0).roundToLong())
                }
            }.onFailure {
                logError(it, "Analytics cpm failed: ", it)
            }
        }
        // The waterfall id comes from remote config and is attached only when it is non-empty.
        if (!waterfallId.isNullOrEmpty()) {
            bundle.putString("waterfall", waterfallId)
        }
        analytics.sendEvent(bundle, "PSV_AdEvent")
    }
}
