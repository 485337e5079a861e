/*
 * Carries one queued operation against either an AdsInitializer (group 0) or an AdUnit (any other
 * group) and executes it through run() or call(). The secondary constructors pick the group from
 * the target type, and the action byte selects the branch. Each branch casts argument1 and
 * argument2 to the types it expects, so a mismatched argument fails with ClassCastException. run()
 * covers initialization, loading, showing, placement toggling and Return to App handling for the
 * manager, plus request and ready events for units. Most branches read or change shared
 * SdkServices state.
 */
package com.velvovik.internal.impl

import android.app.Activity
import android.util.Log
import com.velvovik.internal.RemoteConfig
import com.velvovik.internal.RemoteConfigRequest
import com.velvovik.internal.content.BaseContentWrapper
import com.velvovik.internal.content.FullscreenPresenter
import com.velvovik.internal.services.NetworkStateManager
import com.velvovik.internal.services.ReturnToAppAd
import com.velvovik.internal.services.SdkServices
import com.velvovik.mediation.AdUnit
import com.velvovik.sdk.base.CASBase
import com.cleversolutions.ads.AdCallback
import adtypes.AdFormat
import com.google.android.gms.internal.ads.Wy
import com.google.android.gms.internal.ads.zk
import app.settings2.SettingsLoader
import helpers.AdJoin
import app.ads.util.AdNetworkNames
import helpers.SystemProps
import helpers.TypeGuard
import java.util.concurrent.Callable
import app.parcel.init.ParcelWriter.logError
import org.json.JSONObject
import settings.ConsentHolder
import testing.TestAdSource
import utils.SdkUtils

/**
 * Implements both Runnable and Callable so the same object can be handed to anything taking either
 * interface; only call() produces a result.
 */
internal class ActionTask : Runnable, Callable<Any?> {

    /**
     * Full constructor. Group 0 routes to the manager branches in run() and call(); any other
     * value routes to the unit branches.
     */
    constructor(target: Any, action: Byte, argument1: Any?, argument2: Any?, group: Int) : super() {
        this.target = target
        this.action = action
        this.argument1 = argument1
        this.argument2 = argument2
        this.group = group
    }

    /**
     * Unit tasks always use group 1 and leave argument2 null.
     */
    constructor(unit: AdUnit, action: Byte, data: Any? = null) : this(unit, action, data, null, 1)

    /**
     * Manager tasks use group 0. ACTION_SHOW and ACTION_SET_ENABLED read argument2, so they must
     * be built with the full constructor.
     */
    constructor(manager: AdsInitializer, action: Byte, data: Any? = null) : this(manager, action, data, null, 0)

    private val target: Any

    /**
     * Compared against the companion constants. Codes repeat between groups (0x04 and 0x0B each
     * have two meanings), so an action is only meaningful together with group.
     */
    private val action: Byte

    private val argument1: Any?

    private val argument2: Any?

    private var group: Int

    override fun run() {
        when (group) {
            0 -> {
                val manager = target as AdsInitializer
                when (action) {
                    ACTION_INITIALIZE -> {
                        val builder = argument1 as ManagerBuilderImpl
                        val metadata = SdkServices.metadata
                        // Builder entries are copied into the shared metadata map, overwriting any
                        // existing value with the same key.
                        if (builder.metadata.isNotEmpty()) {
                            for (entry in builder.metadata.entries) {
                                metadata[entry.key] = entry.value
                            }
                        }
                        val extras = builder.extras
                        if (extras != null) {
                            SdkServices.registerExtras(extras)
                        }
                        val application = SdkServices.contextService.getApplication()
                        // A NetworkStateManager is created only while the current one reports no
                        // connectivity object; if construction throws, the error is logged and the
                        // old instance stays.
                        if (SdkServices.networkState.getConnectivity() == null) {
                            try {
                                SdkServices.networkState =
                                    NetworkStateManager(application, CASBase.mainExecutor)
                            } catch (e: Throwable) {
                                logError(e, "NetworkStateManager: ", e)
                            }
                        }
                        val flags = SdkServices.sessionFlags
                        // Bit 1 marks that session setup has run, so the test-device, test-mode
                        // and debug-property handling below happens only for the first
                        // initialization that finds the bit clear.
                        if ((flags and 1) != 1) {
                            SdkServices.sessionFlags = flags or 1
                            val deviceInfo = SdkServices.deviceInfo
                            val deviceId = deviceInfo.testDeviceId
                            if (deviceId != null) {
                                if (ConsentHolder.settings.testDeviceIDs.contains(deviceId)) {
                                    Log.w(
                                        "CAS.AI",
                                        "Test ads mode is activated because your device is listed for testing"
                                    )
                                    // A listed device sets bits 2 and 4 together (value 6).
                                    SdkServices.sessionFlags = SdkServices.sessionFlags or 6
                                } else {
                                    Log.i(
                                        "CAS.AI",
                                        "To get test ads on this device, set \nCAS.settings.testDeviceIDs = setOf(\"" +
                                                deviceId + "\")"
                                    )
                                }
                            }
                            // The builder's test mode sets bit 2 regardless of the device list.
                            if (builder.testMode) {
                                SdkServices.sessionFlags = SdkServices.sessionFlags or 2
                            }
                            if (SdkServices.isTestMode()) {
                                Log.i("CAS.AI", "Test ads mode is applied to the session")
                            }
                            // Only the exact value "1" forces debug, which sets bit 8 and
                            // SdkServices.debugMode.
                            if (SystemProps.get("debug.clever.ads.solutions.enabled") == "1") {
                                Log.w("CAS.AI", "Force debug mode by System property")
                                SdkServices.sessionFlags = SdkServices.sessionFlags or 8
                                SdkServices.debugMode = true

                                // The whitelist disables every known adapter except the listed ones,
                                // otherwise the filter disables only the listed ones.
                                var whitelist = SystemProps.get("debug.clever.ads.solutions.whitelist")
                                // An empty value or "." is treated as unset.
                                if (whitelist != null && (whitelist.isEmpty() || whitelist == ".")) {
                                    whitelist = null
                                }
                                val disabledList: List<String>?
                                if (whitelist != null) {
                                    // Whitelist example: with known names A, B and C, the
                                    // whitelist "A,C" leaves [B] disabled. Names are compared
                                    // exactly after splitting on commas, with no trimming.
                                    val allNetworks = AdNetworkNames.getAdNetworkNames().toMutableList()
                                    allNetworks.removeAll(whitelist.split(','))
                                    disabledList = allNetworks
                                } else {
                                    var filter = SystemProps.get("debug.clever.ads.solutions.filter")
                                    if (filter != null && (filter.isEmpty() || filter == ".")) {
                                        filter = null
                                    }
                                    // Without a whitelist, the filter lists the names to disable
                                    // directly, e.g. "B" disables only B; no filter means nothing
                                    // is disabled.
                                    disabledList = filter?.split(',')
                                }
                                if (disabledList != null) {
                                    val adapters = SdkServices.adapterSettings
                                    for (name in disabledList) {
                                        Log.println(
                                            Log.WARN, "CAS.AI",
                                            "Adapter [$name] disabled by System property"
                                        )
                                        // Disabling puts a null entry for the name into
                                        // adapterSettings.networks.
                                        adapters.networks.put(name, null)
                                    }
                                }
                                var testSuite = SystemProps.get("debug.clever.ads.solutions.testsuit")
                                if (testSuite.isNullOrEmpty() || testSuite == ".") {
                                    testSuite = null
                                }
                                // The value "cas" may post a launcher through CASBase.postMain
                                // with a delay of 2000; any other value is stored in metadata
                                // under OpenTestSuit.
                                if (testSuite != null) {
                                    if (testSuite == "cas") {
                                        val launcher = Wy(manager)
                                        if (launcher.d != null) {
                                            CASBase.postMain(2000, launcher)
                                        }
                                    } else {
                                        metadata["OpenTestSuit"] = testSuite
                                    }
                                }
                            }
                        }
                        val context = application.applicationContext
                        val configKey = SdkUtils.getConfigKey(manager)
                        // Cached settings are preferred, and readRawSettings is only the fallback
                        // when no cached copy is found. Either result may still be null.
                        var cached = SettingsLoader.readCachedSettings(context, configKey)
                        if (cached == null) {
                            cached = SettingsLoader.readRawSettings(context, configKey)
                        }
                        val isTestMode = SdkServices.isTestMode()
                        val managerID = manager.appId
                        // Test mode never installs cached directly. It builds a config from the
                        // testMediationData metadata entry, or from empty JSON, and then merges
                        // cached into it.
                        if (isTestMode) {
                            if (SdkServices.debugMode) {
                                Log.println(
                                    Log.DEBUG, "CAS.AI",
                                    "Initialization [DEMO] Ad configuration applied for Test only"
                                )
                            }
                            // A non-String value under that key makes the cast throw; the error is
                            // logged and the value is treated as absent.
                            val testData: String? = try {
                                SdkServices.metadata["testMediationData"] as String?
                            } catch (e: Throwable) {
                                logError(e, "Get CAS Metadata: ", e)
                                null
                            }
                            val testConfig = if (!testData.isNullOrEmpty()) {
                                RemoteConfig(JSONObject(testData))
                            } else {
                                RemoteConfig(JSONObject())
                            }
                            if (testConfig.admobAppId == null) {
                                testConfig.admobAppId = "ca-app-pub-3940256099942544~3347511713"
                            }
                            // remoteConfig is assigned before the merge, so the merge changes the
                            // object the manager already holds.
                            manager.remoteConfig = testConfig
                            if (cached != null) {
                                testConfig.merge(cached)
                            }
                            if (manager.testSource == null) {
                                manager.testSource = TestAdSource(3)
                            }
                            // An app id without a dot finishes here with applyRemoteConfig(null,
                            // null) and sends no request; dotted ids continue to the network
                            // request below.
                            if (!managerID.contains('.')) {
                                manager.applyRemoteConfig(null, null)
                                return
                            }
                        } else if (cached != null) {
                            // Cached config is installed even when stale. Only an actual one ends
                            // initialization here; otherwise a fresh request follows.
                            manager.remoteConfig = cached
                            if (cached.isActual) {
                                if (SdkServices.debugMode) {
                                    Log.println(
                                        Log.DEBUG, "CAS.AI",
                                        "Initialization: remote configuration applied from cache"
                                    )
                                }
                                manager.applyRemoteConfig(cached, null)
                                return
                            }
                        } else {
                            // With no cache at all, an empty config is installed so remoteConfig
                            // is set before the request runs.
                            manager.remoteConfig = RemoteConfig(JSONObject())
                        }
                        // A failure inside build falls back to a GET request. Anything thrown
                        // outside that inner block, including from run(), ends with
                        // applyRemoteConfig(cached, "Verification failed"), where cached may be
                        // null.
                        try {
                            val request = RemoteConfigRequest(context, manager)
                            try {
                                request.build(context, manager.enabledPlacements, managerID)
                            } catch (e: Throwable) {
                                Log.e(
                                    "CAS.AI",
                                    "Initialization. Invalid request body, try create GET request: " +
                                            e.javaClass.name, e
                                )
                                // The GET rewrite needs a builder on the connection; without one,
                                // request.run() is still called without the rewrite.
                                val requestBuilder = request.connection.builder
                                if (requestBuilder != null) {
                                    // The GET form carries the app id and its
                                    // RemoteConfigRequest.hash in the query.
                                    requestBuilder.url(
                                        "https://config.example/Scr/cas.php?platform=0&bundle=" + managerID +
                                                "&hash=" + RemoteConfigRequest.hash(managerID)
                                    )
                                    requestBuilder.method("GET", null)
                                }
                            }
                            request.run()
                        } catch (e: Throwable) {
                            logError(e, "Initialization. Invalid request body: ", e)
                            manager.applyRemoteConfig(cached, "Verification failed")
                        }
                    }
                    ACTION_LOAD_INTERSTITIAL -> {
                        val adManager = manager.interstitialLoader
                        // Load state 4 is kept as is; any other state is reset to 0 before load().
                        if (adManager.loadState != 4) {
                            adManager.loadState = 0
                        }
                        adManager.load()
                    }
                    ACTION_LOAD_REWARDED -> {
                        val adManager = manager.rewardedLoader
                        if (adManager.loadState != 4) {
                            adManager.loadState = 0
                        }
                        adManager.load()
                    }
                    ACTION_SHOW -> {
                        val wrapper = argument1 as FullscreenPresenter
                        val activity = argument2 as Activity
                        wrapper.show(activity)
                    }
                    // Example: enabledPlacements 0b011 with a format whose flag is 2 and enabled
                    // false becomes 0b001.
                    ACTION_SET_ENABLED -> {
                        val adType = argument1 as AdFormat
                        val enabled = argument2 as Boolean
                        val mask = adType.toFlag()
                        if (enabled) {
                            manager.enabledPlacements = manager.enabledPlacements or mask
                            // Only enabling persists the mask through AdJoin. Disabling changes
                            // only the in-memory value and neither starts nor stops any loads.
                            AdJoin.updateCASIntegrationMask(
                                AdJoin.getStorage(SdkServices.contextService.getApplication()),
                                manager.enabledPlacements
                            )
                            // Flag 1 restarts auto-load on every unit, flag 2 starts the
                            // interstitial loader and flag 4 the rewarded loader; other flags only
                            // update the mask.
                            if (mask == 1) {
                                for (entry in manager.units.entries) {
                                    entry.value.startAutoLoad()
                                }
                            } else if (mask == 2) {
                                manager.interstitialLoader.startLoad()
                            } else if (mask == 4) {
                                manager.rewardedLoader.startLoad()
                            }
                        } else {
                            manager.enabledPlacements = manager.enabledPlacements and mask.inv()
                        }
                    }
                    ACTION_BANNER_EVENT -> {
                        TypeGuard.check(argument1 as CASBannerInternal)
                        throw NullPointerException()
                    }
                    ACTION_ENABLE_RETURN_TO_APP -> {
                        TypeGuard.check(argument1 as AdCallback)
                        // A new ReturnToAppAd replaces any existing one in SdkServices. The
                        // callback argument is only type-checked.
                        SdkServices.returnToAppAd = ReturnToAppAd(manager)
                    }
                    ACTION_DISABLE_RETURN_TO_APP -> {
                        val returnToAppAd = SdkServices.returnToAppAd
                        if (returnToAppAd != null) {
                            val owner = returnToAppAd.owner.managerRef?.get()
                            // The shared instance is cleared only when no owning manager is
                            // resolved or the owner is this manager, so another manager's instance
                            // is left in place.
                            if (owner == null || owner == manager) {
                                if (SdkServices.debugMode) {
                                    Log.d("CAS.AI", "Destroy Return to App Ad")
                                }
                                SdkServices.returnToAppAd = null
                            }
                        }
                    }
                    ACTION_SKIP_NEXT_RETURN_TO_APP -> {
                        val returnToAppAd = SdkServices.returnToAppAd
                        if (returnToAppAd != null) {
                            // Nothing happens when no Return to App ad exists.
                            returnToAppAd.skipNext = true
                            if (SdkServices.debugMode) {
                                Log.d("CAS.AI", "The next 'Return to App' ad will be skip")
                            }
                        }
                    }
                    ACTION_APP_FOREGROUND ->
                        manager.appForeground()
                }
            }
            else -> {
                val unit = target as AdUnit
                // Any exception from a unit action is caught and reported through unit.warning, so
                // run() does not throw for units.
                try {
                    when (action) {
                        ACTION_UNIT_REQUEST -> unit.onRequestSuccess()
                        ACTION_UNIT_REQUEST_EVENT -> {
                            val wrapper = argument1 as BaseContentWrapper
                            wrapper.requestEvent(unit)
                        }
                        // A failure in the main-thread request is reported as a load failure
                        // carrying the exception text, not as a warning.
                        ACTION_UNIT_REQUEST_MAIN -> try {
                            unit.onRequestMainThread()
                        } catch (e: Throwable) {
                            unit.onAdFailedToLoad(e.toString(), 0, 360000)
                        }
                        ACTION_UNIT_READY_EVENT -> {
                            val wrapper = argument1 as BaseContentWrapper
                            val error = argument2 as Throwable
                            wrapper.readyEvent(unit, error)
                        }
                    }
                } catch (e: Throwable) {
                    unit.warning("Action ${action.toInt()} exception: $e")
                }
            }
        }
    }

    /**
     * The default result is false. Group 0 always returns Unit, while unit tasks return true only
     * for ACTION_UNIT_DESTROY with a non-null argument1.
     */
    override fun call(): Any {
        var result: Any = false
        when (group) {
            0 -> {
                // Only ACTION_RELEASE does work in group 0; other actions just return Unit.
                if (action == ACTION_RELEASE) {
                    val manager = target as AdsInitializer
                    val status = manager.createRequest()
                    val events = manager.bannerCache
                    var node = events.c as zk?
                    while (node != null) {
                        val next = node.d as zk?
                        try {
                            TypeGuard.check(node.c)
                            throw NullPointerException()
                        } catch (e: Throwable) {
                            Log.e("CAS", "From event", e)
                            node = next
                        }
                    }
                    // The cache head is cleared unless the request status reports exactly
                    // "Connection failed".
                    if (status.error != "Connection failed") {
                        events.c = null
                    }
                }
                result = Unit
            }
            else -> {
                val data = argument1
                // Destroy needs a non-null argument1; without it, nothing is destroyed and false
                // is returned.
                if (action == ACTION_UNIT_DESTROY && data != null) {
                    val unit = target as AdUnit
                    unit.onDestroyMainThread(data)
                    result = true
                }
            }
        }
        return result
    }

    /**
     * The first block holds action codes for manager tasks (group 0), and the Events block holds
     * codes for unit tasks.
     */
    companion object {

        const val ACTION_INITIALIZE: Byte = 0x01 // use argument1 - ManagerBuilderImpl
        private const val ACTION_LOAD_INTERSTITIAL: Byte = 0x02
        private const val ACTION_LOAD_REWARDED: Byte = 0x03
        const val ACTION_SHOW: Byte = 0x04 // use argument1 - FullscreenPresenter, argument2 - Activity
        private const val ACTION_SET_ENABLED: Byte = 0x07 // use argument1 - AdFormat, argument2 - Boolean
        private const val ACTION_BANNER_EVENT: Byte = 0x0B // use argument1 - CASBannerInternal
        const val ACTION_RELEASE: Byte = 0x0F
        private const val ACTION_ENABLE_RETURN_TO_APP: Byte = 0x10 // use argument1 - AdCallback
        private const val ACTION_DISABLE_RETURN_TO_APP: Byte = 0x11
        private const val ACTION_SKIP_NEXT_RETURN_TO_APP: Byte = 0x12
        private const val ACTION_APP_FOREGROUND: Byte = 0x13

        // Events
        private const val ACTION_UNIT_REQUEST: Byte = 0x00
        private const val ACTION_UNIT_REQUEST_EVENT: Byte = 0x04 // use argument1 - BaseContentWrapper
        const val ACTION_UNIT_REQUEST_MAIN: Byte = 0x0B
        private const val ACTION_UNIT_READY_EVENT: Byte = 0x0C // use argument1 - BaseContentWrapper, argument2 - Throwable

        private const val ACTION_UNIT_DESTROY: Byte = 0x16 // use argument1 - object to destroy
    }
}
