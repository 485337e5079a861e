// Stand-in for the mediation SDK's loaders (the SDK is not served): a controller per ad format
// holding its waterfall of units and its bidding units, rebuilt from each remote config. The
// waterfall is filled from the config's networks through their adapters; no network is called.
package com.velvovik.internal.mediation

import adtypes.AdFormat
import ads.AdSize
import android.app.Activity
import com.velvovik.internal.RemoteConfig
import com.velvovik.internal.impl.AdsInitializer
import com.velvovik.internal.services.SdkServices
import com.velvovik.mediation.AdUnit
import com.velvovik.mediation.bidding.BiddingUnit
import java.lang.ref.WeakReference

class NetworkInfo(val name: String, val label: String, val id: Int) {
    var adapterClass: Class<*>? = null

    fun adapterName(): String = if (label.isEmpty()) name else "$name:$label"
}

class ActivityHolder {
    var activityRef: WeakReference<Activity>? = null
}

class Waterfall(val adFormat: AdFormat) {
    val agents = ArrayList<AdUnit>()
    var waterfallIndex = 0

    fun firstAgent(): AdUnit? = agents.firstOrNull { it.isAdCached() }

    fun insertAgent(index: Int, agent: AdUnit) = agents.add(index, agent)

    fun detachAgent(agent: AdUnit) = agents.remove(agent)

    fun logTag(): String = "$adFormat Waterfall"
}

class Bidding(val adFormat: AdFormat) {
    class LoadJob {
        var isActive = false
    }

    val units = ArrayList<BiddingUnit>()
    var pending: BiddingUnit? = null
    val loadJob = LoadJob()

    fun logTag(): String = "$adFormat Bidding"
}

open class MediationController(val adFormat: AdFormat) {
    var initializer: AdsInitializer? = null
    val activityHolder = ActivityHolder()
    /** 0 idle, 3 waiting for consent, 4 destroyed. */
    var state = 0
    val waterfall = Waterfall(adFormat)
    val bidding = Bidding(adFormat)

    fun logTag(): String = adFormat.name

    open fun onReleased() {
    }

    fun reportShowError(agent: AdUnit, error: Exception) {
        agent.warning("Show error: $error")
    }

    fun release(agent: AdUnit) {
        waterfall.detachAgent(agent)
    }

    /** Requests every unit of the waterfall in order. */
    fun load() {
        waterfall.waterfallIndex = 0
        for (agent in waterfall.agents) {
            agent.manager = this
            agent.onRequestSuccess()
            waterfall.waterfallIndex++
        }
    }

    protected fun fill(config: RemoteConfig, create: (com.velvovik.mediation.NetworkAdapter, RemoteConfig.NetworkConfig) -> AdUnit?) {
        for (network in config.networks) {
            val adapter = SdkServices.adapterSettings.findAdapter(network.networkId) ?: continue
            val unit = runCatching { create(adapter, network) }.getOrNull() ?: continue
            unit.manager = this
            waterfall.agents.add(unit)
        }
    }
}

class FullscreenLoader(
    adFormat: AdFormat,
    val config: RemoteConfig,
    val ecpm: FloatArray?,
    val listener: Any?
) : MediationController(adFormat) {
    /** 0 idle, 4 disabled. */
    var loadState = 0

    fun rebuild(config: RemoteConfig, ecpm: FloatArray?): FullscreenLoader =
        FullscreenLoader(adFormat, config, ecpm, listener).also { loader ->
            loader.initializer = initializer
            loader.fill(config) { adapter, network ->
                if (adFormat == AdFormat.Rewarded) adapter.initRewarded(network) else adapter.initInterstitial(network)
            }
        }

    fun startLoad() {
        if (loadState != 4) load()
    }
}

class BannerLoader(val size: AdSize, val config: RemoteConfig) : MediationController(AdFormat.Banner) {
    fun rebuild(config: RemoteConfig, ecpm: FloatArray?): BannerLoader =
        BannerLoader(size, config).also { loader ->
            loader.initializer = initializer
            loader.fill(config) { adapter, network -> adapter.initBanner(network, size) }
        }

    fun startAutoLoad() = load()
}

class RemoteFieldBuilder(val prefix: String?, val suffix: String?, val flags: Int) {
    /** The key of a network's remote field for one ad size. */
    fun build(index: Int, size: AdSize?, global: Boolean, admob: Boolean): String =
        listOfNotNull(prefix, if (admob) "admob" else null, if (global) "global" else null,
            size?.let { "${it.width}x${it.height}" }, index.toString(), suffix).joinToString("_")
}
