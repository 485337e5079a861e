/*
 * Manages one ad manager's startup and keeps it running after that. The constructor registers the
 * manager weakly under its app id and queues config loading through `DispatchQueue`. Each config
 * result goes into `applyRemoteConfig`, which copies its values into the session, preference,
 * event, privacy and consent services. It then calls `completeInitialization`, which raises
 * adapter price floors, starts early adapters, marks the manager initialized and rebuilds every
 * loader from `remoteConfig`. The banner and fullscreen loaders first start from an empty config
 * with no floors and become usable only after that rebuild.
 */
package com.velvovik.internal.impl

import ads.AdSize
import adtypes.AdFormat
import ads.InitializationResult
import android.app.Activity
import android.content.Context
import android.util.Log
import androidx.appcompat.app.S_2
import com.velvovik.internal.RemoteConfig
import com.velvovik.internal.content.FullscreenPresenter
import com.velvovik.internal.mediation.BannerLoader
import com.velvovik.internal.mediation.FullscreenLoader
import com.velvovik.internal.services.AdapterSettings
import com.velvovik.internal.services.SdkServices
import com.velvovik.sdk.base.DispatchQueue
import java.lang.ref.WeakReference
import java.util.HashMap
import java.util.HashSet
import java.util.Locale
import listeners.AdEventListener
import app.parcel.init.ParcelWriter.logError
import org.json.JSONObject
import settings.ConsentHolder
import testing.TestAdSource
import utils.getCasPreferences
import utils.getInterstitialDelay

/**
 * The builder is read only during construction: its id, its enabled ad types, and the
 * config-loading step started from the init block.
 */
class AdsInitializer(builder: ManagerBuilderImpl) {

    @JvmField
    val appId = builder.casId

    @Volatile
    var initialized = false
    val bannerCache = S_2(8)
    val nativeCache = S_2(8)
    /**
     * Bit mask of placements; `showInterstitial` requires the bit with value 2, and startup logs
     * print it in binary, so 3 appears as "11".
     */
    var enabledPlacements: Int = builder.enabledAdTypes
    /**
     * Holds the last error passed to `applyRemoteConfig`; a repeat of the same non-null error is
     * ignored, and the value goes into each `InitializationResult`.
     */
    var lastConfigError: String? = null

    /**
     * Starts from an empty JSON object; a config result replaces it, except in test mode, where
     * the result is merged into it.
     */
    var remoteConfig = RemoteConfig(JSONObject())

    // region Mediation
    var units = HashMap<AdSize, BannerLoader>()
    var adListener: AdEventListener? = null

    /**
     * Both fullscreen loaders start with an empty floor array and the initial empty config;
     * `completeInitialization` swaps them for rebuilt instances, and `also` gives each a
     * back-reference to this manager.
     */
    var interstitialLoader = FullscreenLoader(
        AdFormat.Interstitial,
        remoteConfig,
        FloatArray(0),
        null
    ).also { it.initializer = this }

    var rewardedLoader = FullscreenLoader(
        AdFormat.Rewarded,
        remoteConfig,
        FloatArray(0),
        null
    ).also { it.initializer = this }
    // endregion

    init {
        // The map stores a `WeakReference`, so the registration alone does not keep this manager
        // alive.
        SdkServices.instances.put(appId, WeakReference(this))
        DispatchQueue.run {
            loadRemoteConfig(builder)
        }
    }

    /**
     * The consent check runs only when `requestIABConsent` is not 1, the consent controller status
     * is 3 and the regulation is not "ccpa"; the result of `isConsentRequired` is not kept.
     */
    fun createRequest(): InitializationResult {
        SdkServices.privacy.run {
            if (requestIABConsent != 1 && SdkServices.consentController.status == 3 && regulation != "ccpa") {
                isConsentRequired()
            }
        }

        return InitializationResult(lastConfigError, this)
    }

    fun getAppId(): String {
        return appId
    }

    /** The test ad source of a manager in test mode. */
    var testSource: TestAdSource? = null

    /** Loads the config on the SDK's thread: cached, else the default file, else the remote request. */
    private fun loadRemoteConfig(builder: ManagerBuilderImpl) {
        ActionTask(this, ActionTask.ACTION_INITIALIZE, builder).run()
    }

    /** Reports the init result to the pending listeners. */
    fun dispatchInitResult(result: InitializationResult) {
        ActionTask(this, ActionTask.ACTION_RELEASE, result).call()
    }

    /** Shows through the presenter on the SDK's thread. */
    fun showInterstitialImp(presenter: FullscreenPresenter, activity: Activity) {
        ActionTask(this, ActionTask.ACTION_SHOW, presenter, activity, 0).run()
    }

    /** The app came back to the foreground: the Return to App ad of this manager shows unless skipped or suppressed. */
    fun appForeground() {
        // The method does nothing when no Return to App ad exists or when another manager owns it.
        val returnToAppAd = SdkServices.returnToAppAd ?: return
        if (returnToAppAd.owner.managerRef?.get() !== this) return
        // A set `skipNext` cancels exactly one foreground event and is then reset.
        if (returnToAppAd.skipNext) {
            returnToAppAd.skipNext = false
            return
        }
        // `suppressUntil` is compared to wall-clock milliseconds, so the ad stays silent until
        // that moment.
        if (System.currentTimeMillis() < returnToAppAd.suppressUntil) return
        // With no current activity nothing happens; otherwise `showInterstitial` still applies its
        // placement and delay checks.
        SdkServices.contextService.getCurrentActivity()?.let { showInterstitial(it) }
    }

    fun completeInitialization() {
        // When `postIfNeeded` returns true, it has queued a new call on another thread, and the
        // real work happens in that queued call.
        if (SdkServices.postIfNeeded { completeInitialization() }) {
            return // Rescheduled on another thread
        }

        if (SdkServices.isTestMode()) {
            Log.println(
                Log.ERROR, "CAS.AI", "Initialization [3.9.3] complete " +
                        "in TEST AD MODE for enabled placements: ${
                            enabledPlacements.toString(2)
                        }\n!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!\n" +
                        "Make sure you replace these test ad mode to FALSE before publishing your app.\n" +
                        "!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!"
            )
        } else {
            Log.println(
                Log.DEBUG, "CAS.AI",
                "Initialization [3.9.3] complete with id: $appId for enabled placements: ${enabledPlacements.toString(2)} " +
                        "in ${remoteConfig.countryCode}"
            )
        }

        val config = remoteConfig
        config.applied = true
        val adapters = SdkServices.adapterSettings
        // The position of a network in `networks` selects its entry in each eCPM array: 0 is
        // banner, 1 interstitial, 2 rewarded. Floors only rise; for example, a config value of 1.5
        // against a current 2.0 leaves 2.0. When an array is shorter than the network list, the
        // later networks skip that format.
        config.networks.forEachIndexed { index, placementSettings ->
            adapters.findAdapter(placementSettings.networkId)?.let { adapterSettings ->
                for (priceIndex in 0..2) {
                    val configBids = when (priceIndex) {
                        0 -> config.bannerEcpm
                        1 -> config.interstitialEcpm
                        2 -> config.rewardedEcpm
                        else -> null
                    }
                    if (configBids != null && index < configBids.size) {
                        adapterSettings.adTypeECPM[priceIndex] = Math.max(
                            configBids[index],
                            adapterSettings.adTypeECPM[priceIndex]
                        )
                    }
                }
                // Runs for every network that has an adapter, even when none of the eCPM arrays
                // covered it.
                AdapterSettings.applyNetworkSettings(placementSettings, config, adapterSettings)
            }
        }

        // Early adapters init
        adapters.networks.forEach {
            val adapter = it.value
            if (adapter != null && adapter.isEarlyInit) {
                adapter.initialize()
            }
        }
        initialized = true

        // Rebuild units with the remote config
        var usingBannerSize = 0
        // The new map keeps every size key and rebuilds its loader with the banner floors.
        // Normalized sizes set bits along the way: 1 for BANNER, 2 for LEADERBOARD, 4 for
        // MEDIUM_RECTANGLE.
        units = units.mapValuesTo(HashMap<AdSize, BannerLoader>(units.size)) {
            val type = it.key.normalize()
            if (type == AdSize.BANNER) usingBannerSize = usingBannerSize or 1
            else if (type == AdSize.LEADERBOARD) usingBannerSize = usingBannerSize or 2
            else if (type == AdSize.MEDIUM_RECTANGLE) usingBannerSize = usingBannerSize or 4

            it.value.rebuild(remoteConfig, remoteConfig.bannerEcpm)
        }

        // Update banner using sizes
        if (usingBannerSize != 0) {
            val prefs = SdkServices.contextService.getContext().getCasPreferences()
            try {
                val current = prefs.getInt("using_banner_size", 0)
                // Stored bits are OR-ed together, so they build up across sessions and are never
                // cleared. For example, a stored 1 combined with a new 4 writes 5, and nothing is
                // written when the value is unchanged.
                val newValue = current or usingBannerSize
                if (current != newValue) prefs.edit().putInt("using_banner_size", newValue)
                    .apply()
            } catch (t: Throwable) {
                // A preference failure is only logged, and initialization goes on.
                logError(t, "Save banner size: ", t)
            }
        }

        interstitialLoader = interstitialLoader.rebuild(remoteConfig, remoteConfig.interstitialEcpm)
        rewardedLoader = rewardedLoader.rebuild(remoteConfig, remoteConfig.rewardedEcpm)
        remoteConfig.networks.forEach {
            it.pendingData = null
        }
        // The result is dispatched only when `bannerCache.c` is non-null, and it is posted with
        // zero delay, so it runs after this method returns.
        if (bannerCache.c != null) DispatchQueue.postDelayed(0L) {
            dispatchInitResult(createRequest())
        }
    }

    fun showInterstitial(activity: Activity) {
        // For example, with 5 (binary 101), `5 and 2` is 0, so the call returns.
        if (enabledPlacements and 2 != 2) return
        // A positive delay means the interval since the last interstitial has not passed. The log
        // divides the delay as an integer, so 4500 reads as 4 seconds.
        val delay = getInterstitialDelay()
        if (delay > 0) {
            if (SdkServices.debugMode) Log.d(
                "CAS.AI", "Interstitial ad will be available in ${delay / 1000} seconds"
            )
            return
        }
        val presenter = FullscreenPresenter(interstitialLoader)
        presenter.timeout = 500
        // Hands off to `DispatchQueue`, and `showInterstitialImp` then runs an `ActionTask` there.
        DispatchQueue.run {
            showInterstitialImp(presenter, activity)
        }
    }

    fun applyRemoteConfig(remote: RemoteConfig?, consentError: String?) {
        // A null error always goes through, while an identical repeated error returns before
        // anything is applied. `lastConfigError` is updated even when `remote` is null.
        if (consentError != null && consentError == lastConfigError) return
        lastConfigError = consentError

        if (remote != null) {
            if (SdkServices.debugMode)
                Log.println(Log.DEBUG, "CAS.AI", "Initialization: apply new remote configuration")
            if (!SdkServices.isTestMode()) remoteConfig = remote
            else remoteConfig.merge(remote)
        } else {
            // Connection failed
            if (consentError == "Connection failed") {
                if (bannerCache.c != null) DispatchQueue.postDelayed(0L) {
                    dispatchInitResult(createRequest())
                }
                return
            }
        }

        val config = remoteConfig
        // A zero or negative timeout in the config leaves the global request timeout unchanged.
        if (config.requestTimeout > 0) SdkServices.requestTimeout = config.requestTimeout
        val sessionInfo = SdkServices.sessionInfo
        sessionInfo.run {
            config.ipAddress?.let {
                // A colon marks the IPv6 text form; any other address is stored as IPv4.
                if (it.contains(':')) ipv6 = it else ipv4 = it
            }
            // An explicit ISO3 code wins. Otherwise a non-empty two-letter code is converted
            // through `Locale`, so "DE" becomes "DEU", and a failed conversion stores null.
            config.countryIso3?.let {
                countryIso3 = it
            } ?: run {
                config.countryCode?.let { countryCode2 ->
                    if (countryCode2.isNotEmpty()) {
                        countryIso3 = try {
                            Locale("en", countryCode2).isO3Country
                        } catch (e: Throwable) {
                            logError(e, "Convert Country ISO code 2 to 3: ", e)
                            null
                        }
                    }
                }
            }
            config.region?.let {
                region = it
            }
            config.city?.let {
                city = it
            }
            // Keywords, segments and audiences are added to existing sets, which are created on
            // demand, so values from earlier configs remain.
            config.keywords?.let {
                if (keywords == null) keywords = HashSet()
                keywords?.addAll(it)
            }
            config.segments?.let {
                if (segments == null) segments = HashSet()
                segments?.addAll(it)
            }
            config.audiences?.let {
                if (audiences == null) audiences = HashSet()
                audiences?.addAll(it)
            }
            // Only when no address is known yet does the session fetch one on the executor thread.
            if (ipv4 == null && ipv6 == null) try {
                DispatchQueue.executor.execute {
                    sessionInfo.fetching()
                }
            } catch (e: Throwable) {
                logError(e, "Call public API to find global IP: ", e)
            }
        }

        val consentSettings = ConsentHolder.settings
        val context = SdkServices.contextService.context

        // Without a context, the intervals and the loading mode are not applied at all.
        if (context != null) {
            try {
                val prefs = context.getSharedPreferences("com.cleversolutions.ads.file", Context.MODE_PRIVATE)
                val edit = prefs.edit()
                if (config.bannerRefreshInterval > -1) {
                    if (SdkServices.debugMode) {
                        Log.println(
                            Log.DEBUG, "CAS.AI",
                            "AdsSettings [Remote Settings] Banner Ads refresh interval changed to ${config.bannerRefreshInterval} sec"
                        )
                    }
                }
                // A value of -1 or lower leaves the current interval setting alone.
                if (config.interstitialInterval > -1) {
                    consentSettings.interstitialInterval = config.interstitialInterval
                    if (SdkServices.debugMode) {
                        Log.println(
                            Log.DEBUG, "CAS.AI",
                            "AdsSettings [Remote Settings] Interstitial Ads interval changed to ${config.interstitialInterval} sec"
                        )
                    }
                }
                if (config.trialAdFreeInterval > -1) {
                    consentSettings.trialAdFreeInterval = config.trialAdFreeInterval
                    if (SdkServices.debugMode) {
                        Log.println(
                            Log.DEBUG, "CAS.AI",
                            "AdsSettings [Remote Settings] Trial Ad Free interval changed to ${config.trialAdFreeInterval} sec"
                        )
                    }
                }
                // A loading mode already set is saved; otherwise it is restored from preferences,
                // where -1 is the default when no value exists.
                if (consentSettings.loadingMode > -1) {
                    edit.putInt("pref_load_mode", consentSettings.loadingMode)
                } else {
                    consentSettings.loadingMode = prefs.getInt("pref_load_mode", -1)
                }
                edit.apply()
            } catch (e: Throwable) {
                logError(e, "Edit CAS Prefs failed: ", e)
            }
        }

        val adSettings = SdkServices.adsSettings
        // The config's event flags are copied only while the current value is exactly 4; test mode
        // then adds bit 8.
        if (adSettings.eventFlags == 4) {
            adSettings.eventFlags = config.eventFlags
            if (SdkServices.isTestMode()) {
                adSettings.eventFlags = adSettings.eventFlags or 8
            }
        }
        config.samplingPercent.let {
            // For example, a percentage of 25 gives a sampling rate of 0.75; values outside 0..100
            // keep the previous rate.
            if (it in 0..100)
                adSettings.samplingRate = 1f - it / 100f
        }
        if (config.eventsEndpoint != null) {
            adSettings.sender?.endpoint = config.eventsEndpoint
        }
        adSettings.refresh()

        val regionSettings = SdkServices.privacy
        config.privacyPolicy?.let {
            if (SdkServices.debugMode)
                Log.d("CAS.AI", "Server apply privacy policy: $it")
            regionSettings.regulation = it
        }
        config.regionFlags.let {
            // Bits 1 and 2 set `requestIABConsent`, and bits 4 and 8 set `ccpaStatus`, each only
            // while that value is still 0. For example, flags 5 turn both from 0 into 2.
            if (regionSettings.requestIABConsent == 0 && it and 1 == 1)
                regionSettings.requestIABConsent = if (it and 2 == 2) 1 else 2
            if (regionSettings.ccpaStatus == 0 && it and 4 == 4)
                regionSettings.ccpaStatus = if (it and 8 == 8) 1 else 2
        }

        val consentFlow = SdkServices.consentController
        config.consentFlowMode.let {
            // A value of -1 keeps the current auto-show mode.
            if (it > -1) consentFlow.autoShowMode = it
        }
        consentFlow.pendingFlow?.let {
            // The pending flow is cleared before it is handled, so it is processed once. Mode 0
            // only sets and dispatches status 5 or 4; any other mode marks the flow in progress
            // and posts `show`.
            consentFlow.pendingFlow = null
            if (it.isEnabled) {
                if (consentFlow.autoShowMode == 0) {
                    val status = if (regionSettings.isConsentRequired()) 5 else 4
                    consentFlow.status = status
                    consentFlow.dispatchStatus(status)
                } else {
                    if (SdkServices.isTestMode()) {
                        it.testMode = true
                    }
                    if (SdkServices.debugMode)
                        Log.println(Log.DEBUG, "CAS.AI", "Consent Flow: Presented automatically")
                    consentFlow.inProgress = true
                    DispatchQueue.post {
                        consentFlow.show(it)
                    }
                }
            }
        }

        // Runs at the end of every config that gets past the early returns above.
        completeInitialization()
    }
}
