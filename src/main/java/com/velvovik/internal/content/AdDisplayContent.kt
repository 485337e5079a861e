/*
 * Chooses which loaded unit to present for a mediation controller and drives it through show,
 * close and failure. showAd resolves an activity and refuses to show while another content was
 * displayed under 10 s ago or the app is paused. It then picks between the first waterfall agent
 * and the best cached bidding agent. Without either, it falls back to a LastPage unit, a
 * rewarded-to-interstitial redirect or a skip report. showAgent registers the instance in the
 * static currentContent before posting the show. Close and failure callbacks act only while this
 * instance is still current; they then clear shared state through resetState and release the unit
 * and controller.
 */
package com.velvovik.internal.content

import adtypes.AdFormat
import android.app.Activity
import android.os.Bundle
import android.util.Log
import androidx.appcompat.app.S_2
import androidx.appcompat.widget.J1_2
import com.velvovik.internal.integration.LastPageUnit
import com.velvovik.internal.lastpagead.LastPageAdUnit
import com.velvovik.internal.mediation.MediationController
import com.velvovik.internal.mediation.NetworkInfo
import com.velvovik.internal.services.SdkServices
import com.velvovik.mediation.AdUnit
import com.velvovik.sdk.base.CASHandler
import com.velvovik.sdk.base.CASTimer
import common.AdHelpers
import settings.ConsentHolder
import app.ads.util.SdkLogger
import util.TagLogger
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicLong

internal class AdDisplayContent(controller: MediationController) :
    AbstractAdContent(controller) {

    /**
     * Passed to AdHelpers.clearAll every time resetState runs.
     */
    val cache = S_2(8)
    var agent: AdUnit? = null
    /**
     * Carried into each follow-up instance, both the retry after a failed show and the
     * rewarded-to-interstitial redirect, and passed to CASHandler.post with the show.
     */
    var redirectCount = 0
    /**
     * Stamped on every showAd attempt that gets an activity; another attempt compares it against
     * currentContent's stamp to enforce the 10 000 ms window.
     */
    var displayedAt = 0L

    override fun onAdClosed(agent: AdUnit) {
        // Callbacks from an instance that has since been replaced or reset are ignored entirely.
        if (!equals(currentContent)) return

        // Pushes the return-to-app ad's suppressUntil to 10 000 ms from now, when such an ad
        // exists.
        SdkServices.returnToAppAd?.suppressUntil = System.currentTimeMillis() + 10000L

        if (controller.adFormat == AdFormat.Interstitial) {
            // The shared atomic holds the close time of the most recent interstitial across all
            // instances.
            lastInterstitialShownTime.set(System.currentTimeMillis())
        }
        resetState()
        // Interstitials always log Completed on close; other formats do so only when bit 4 was
        // set.
        if ((shownFlags and 4) == 4
            || controller.adFormat == AdFormat.Interstitial
        ) {
            agent.log("Completed")
        }
        agent.log("Closed")
        sendAnalyticsEvent("Closed", agent)
        releaseAgent(agent)
    }

    override fun onAdShowFailed(agent: AdUnit, error: Throwable) {
        // Mark as shown with impression logged
        shownFlags = 3
        if (!equals(currentContent)) return

        agent.warning("Show failed: $error")
        agent.setErrorDelay(error.message.toString(), 30, -1)
        resetState()
        sendAnalyticsEvent("Fail:$error", agent)
        // Only Exceptions reach the controller's error report; an Error is still logged, released
        // and retried.
        if (error is Exception) {
            controller.reportShowError(agent, error)
        }
        releaseAgent(agent)

        // The retry passes a null activity, so it reuses the weak reference saved in the holder or
        // the current activity, and keeps the same redirectCount.
        val next = AdDisplayContent(controller)
        next.redirectCount = this.redirectCount

        next.showAd(null)
    }

    fun showAd(activity: Activity?) {
        // Without an initializer the call returns silently, with no skip report.
        val initializer = controller.initializer ?: return
        val holder = controller.activityHolder
        val parentActivity: Activity
        if (activity != null) {
            // A given activity is stored weakly so that later retries with a null activity can
            // reuse it.
            holder.activityRef = WeakReference(activity)
            parentActivity = activity
        } else {
            parentActivity = holder.activityRef?.get()
                ?: SdkServices.contextService.getCurrentActivity()
                ?: run {
                    TagLogger.log(Log.ERROR, controller.logTag(), ": Activity to present ads are lost")
                    reportShowSkipped(0, "NoContext")
                    return
                }
        }

        val now = System.currentTimeMillis()
        displayedAt = now
        val content = currentContent
        if (content != null) {
            // Example: previous displayedAt 1000 and now 8000 gives 11000 ≥ 8000, so this attempt
            // is skipped with 2002; at now 12000 the old one is reported skipped with code 0 and
            // no reason, and this attempt continues.
            if (content.displayedAt + 10000L >= now) {
                reportShowSkipped(
                    2002,
                    "Displayed:${content.agent?.network}"
                )
                return
            }
            SdkLogger.log(Log.ERROR, controller.logTag(), "Visible ads skipped after timeout: ${displayedAt - content.displayedAt}")
            content.reportShowSkipped(0, null)
        }

        if (SdkServices.isAppPaused()) {
            reportShowSkipped(2003, "AppPaused")
            return
        }

        val waterfall = controller.waterfall
        var topAgent: AdUnit? = waterfall.firstAgent()
        val bidding = controller.bidding
        val isNetworkConnected = SdkServices.networkState.isConnected()
        val units = bidding.units
        var biddingAgent: AdUnit? = null
        // Picks the best cached bidding unit, comparing the units' cpm with ties replacing the
        // current best, so among cpm 1.0, 2.0, 2.0 the last one wins. Its readyAgent must also be
        // cached and, when offline, allowed to show without network.
        for (unit in units) {
            if (unit.isAdCached() && (biddingAgent == null || !(biddingAgent.cpm > unit.cpm))) {
                val readyAgent = unit.readyAgent
                if (readyAgent != null && readyAgent.isAdCached()) {
                    if (!isNetworkConnected && !readyAgent.isShowWithoutNetwork()) {
                        if (SdkServices.debugMode) {
                            Log.println(
                                Log.DEBUG, "CAS.AI",
                                "${bidding.logTag()} [${(unit.networkInfo as NetworkInfo).adapterName()}] Ready but show are not allowed without network connection"
                            )
                        }
                    } else {
                        biddingAgent = readyAgent
                    }
                }
            }
        }

        // Bidding replaces the waterfall agent only with a strictly higher cpm or when the
        // waterfall has none, so a tie goes to the waterfall. The winning unit's bid fields are
        // cleared so the same bid is not used again.
        if (biddingAgent != null && (topAgent == null || topAgent.cpm < biddingAgent.cpm)) {
            if (SdkServices.debugMode) {
                Log.println(
                    Log.VERBOSE, "CAS.AI",
                    "${bidding.logTag()} [${(biddingAgent.networkInfo as NetworkInfo).adapterName()}] Prepare to present"
                )
            }
            val readyUnit = units.firstOrNull { it.readyAgent == biddingAgent }
            if (readyUnit != null) {
                readyUnit.readyAgent = null
                readyUnit.bidResponse = null
                readyUnit.bidId = ""
                readyUnit.bidTime = 0L
                readyUnit.bidTimer?.cancel()
                readyUnit.bidTimer = null
            }
            topAgent = biddingAgent
        } else if (topAgent != null) {
            if (SdkServices.debugMode) {
                Log.println(
                    Log.VERBOSE, "CAS.AI",
                    "${waterfall.logTag()} [${(topAgent.networkInfo as NetworkInfo).adapterName()}] Prepare to present"
                )
            }
            // For banners, a fresh agent of the same adapter class is inserted at the shown
            // agent's index; an agent not found in the list only logs a warning.
            if (waterfall.adFormat === AdFormat.Banner) {
                val agents = waterfall.agents
                val hopIndex = agents.indexOf(topAgent)
                if (hopIndex < 0) {
                    Log.println(
                        Log.WARN, "CAS.AI",
                        "${waterfall.logTag()} [${(topAgent.networkInfo as NetworkInfo).adapterName()}] Try Free detached agent from waterfall"
                    )
                } else {
                    val replacement = SdkServices.agentFactory.createAgent((topAgent.networkInfo as NetworkInfo).adapterClass)
                    waterfall.insertAgent(hopIndex, replacement)
                    waterfall.detachAgent(agents[hopIndex])
                }
            }
        }
        if (topAgent != null) {
            showAgent(topAgent, parentActivity)
            return
        }

        // With ads blocked, a LastPage view unit is shown whose network info is tagged NoNet or
        // WithNet from the current connection state.
        if (SdkServices.isAdsBlocked()) {
            val applicationContext = parentActivity.applicationContext
            val lastPageView = J1_2(applicationContext, initializer)
            showAgent(
                LastPageUnit(
                    lastPageView,
                    waterfall,
                    NetworkInfo(
                        "LastPage",
                        if (!SdkServices.networkState.isConnected()) "NoNet" else "WithNet",
                        12
                    )
                ),
                parentActivity
            )
            return
        }

        if (controller.adFormat === AdFormat.Rewarded) {
            // Redirect to interstitial unless explicitly disabled
            val redirectAllowed: Boolean? = null
            if (redirectAllowed != false) {
                if (SdkServices.debugMode) {
                    TagLogger.log(Log.DEBUG, controller.logTag(), ": Ad not ready. But impression redirected to Interstitial Ad")
                }
                // The redirect runs a new content on the initializer's interstitial loader with
                // the same activity and redirectCount.
                val interstitialContent = AdDisplayContent(initializer.interstitialLoader)
                interstitialContent.redirectCount = redirectCount
                interstitialContent.showAd(parentActivity)
                return
            }
        }

        // When an ad listener is set, a LastPage unit built on it is shown instead of a failure
        // being reported.
        val listener = initializer.adListener
        if (listener != null) {
            showAgent(
                LastPageAdUnit(
                    listener, waterfall, NetworkInfo(
                        "LastPage",
                        if (!SdkServices.networkState.isConnected()) "NoNet" else "WithNet", 12
                    )
                ),
                parentActivity
            )
            return
        }

        // No unit could be shown: no network gives 2, an empty config gives 6, an exhausted
        // waterfall with no pending bid or active load gives 1001 NoFill, and anything else gives
        // 1001 Loading.
        resetState()

        if (!SdkServices.networkState.isConnected()) {
            reportShowSkipped(2, "NoNet")
        } else if (waterfall.agents.isEmpty() && bidding.units.isEmpty()) {
            reportShowSkipped(6, "NoConfig")
        } else if (waterfall.waterfallIndex >= waterfall.agents.size
            && bidding.pending == null
            && !bidding.loadJob.isActive
        ) {
            reportShowSkipped(1001, "NoFill")
        } else {
            reportShowSkipped(1001, "Loading")
        }
        // With a null agent this only updates the controller state.
        releaseAgent(null)
    }

    fun showAgent(agent: AdUnit, activity: Activity) {
        // Under consent status 5 the controller state becomes 3, and releaseAgent later leaves the
        // controller untouched.
        if (ConsentHolder.settings.status() == 5) {
            controller.state = 3
        }

        // This instance is registered before the posted show runs, so the unit's callbacks pass
        // the equals(currentContent) check.
        currentContent = this
        this.agent = agent
        sendAnalyticsEvent("TryShow", agent)
        agent.log("Try show", true)
        agent.setStatusCode(0)
        agent.setContentListener(this)
        CASHandler.post(redirectCount) { agent.show(activity) }
    }

    fun resetState() {
        // Clears statics shared by every instance, so the next showAd sees no displayed content
        // and no pending timeout.
        currentContent = null
        agent = null
        timeoutTask?.cancel()
        timeoutTask = null
        AdHelpers.clearAll(cache)
    }

    fun releaseAgent(agent: AdUnit?) {
        if (agent != null) {
            AdHelpers.releaseAdUnit(agent)
            agent.manager?.release(agent)
        }
        // Unless consent status is 5, the controller state returns to 0 (state 4 is kept) and
        // onReleased is called.
        if (ConsentHolder.settings.status() != 5) {
            if (controller.state != 4) {
                controller.state = 0
            }
            controller.onReleased()
        }
    }

    fun reportShowSkipped(code: Int, reason: String?) {
        val status = AdHelpers.describeErrorCode(code)

        // Code 0 skips the debug line, a null reason skips the analytics event, and the event
        // itself also needs analytics bit 0x10.
        if (code != 0 && SdkServices.debugMode) {
            SdkLogger.log(Log.DEBUG, controller.logTag(), "Show Failed: $status")
        }
        if (reason != null) {
            val analytics = SdkServices.analytics
            val adName = controller.adFormat.name
            if ((analytics.flags and 0x10) == 0x10) {
                val bundle = Bundle()
                bundle.putString("ad", adName)
                bundle.putString("action", "ShowSkipped")
                bundle.putString("msg", reason)
                analytics.sendEvent(bundle, "CAS_Fail")
            }
        }
    }

    companion object {
        @JvmField
        var currentContent: AdDisplayContent? = null

        @JvmField
        var timeoutTask: CASTimer? = null

        @JvmField
        val lastInterstitialShownTime = AtomicLong(0)
    }
}
