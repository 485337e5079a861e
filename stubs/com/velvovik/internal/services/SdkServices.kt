// Stand-in for the mediation SDK's process-wide services (the SDK is not served). One object for
// the names the tree gives it (SdkServices, ServiceLocator, Session, services.n_2): the
// application context and current activity, privacy flags, adapters, session flags and counters,
// event settings, the consent controller and the registry of managers by id.
package com.velvovik.internal.services

import android.app.Activity
import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.os.Bundle
import android.os.Looper
import android.util.Log
import app.consent.ConsentFlowController
import app.imaging.Picasso
import com.velvovik.internal.impl.AdsInitializer
import com.velvovik.internal.impl.InvalidAdapter
import com.velvovik.internal.RemoteConfig
import com.velvovik.mediation.AdUnit
import com.velvovik.mediation.ContextService
import com.velvovik.mediation.NetworkAdapter
import com.velvovik.mediation.PrivacyInfo
import com.velvovik.sdk.base.CASBase
import java.lang.ref.WeakReference
import java.text.DecimalFormat
import java.util.concurrent.Executor

object SdkServices {
    @JvmStatic
    var debugMode = false

    /** Bit 1 session set up, 2 test ads, 4 listed test device, 8 debug forced by a property. */
    var sessionFlags = 0
    var userID = ""
    var requestTimeout = 0
    val privacy = PrivacyInfo()
    val contextService = ServiceContext()
    val instances = HashMap<String, WeakReference<AdsInitializer>>()
    val metadata = HashMap<String, Any?>()
    val adapterSettings = AdapterSettings()
    val sessionInfo = SessionInfo()
    val adsSettings = EventSettings()
    val consentController = ConsentFlowController()
    val deviceInfo = DeviceInfo()
    val analytics = Analytics()
    val agentFactory = AgentFactory()
    var networkState = NetworkStateManager(null, null)
    val networkInfo: NetworkStateManager
        get() = networkState
    var returnToAppAd: ReturnToAppAd? = null
    val formatForPrice = DecimalFormat("0.######")
    var impressionDepth = 0
    var impressionRevenue = 0L
    var bundleRevenue = 0L
    private var imageLoader: Picasso? = null

    /** Hands the current privacy flags to every enabled adapter. */
    val privacyUpdate = Runnable {
        adapterSettings.networks.values.forEach { it?.onUserPrivacyChanged(privacy) }
    }

    fun isTestMode(): Boolean = (sessionFlags and 2) == 2

    fun isAdsBlocked(): Boolean = false

    fun isAppPaused(): Boolean = contextService.getCurrentActivity() == null

    /** Gives the services the application; calls with the same one change nothing. */
    fun initialize(application: Application): ServiceContext {
        contextService.attach(application)
        return contextService
    }

    /** Re-posts block to the SDK's thread and returns true when called from another thread. */
    fun postIfNeeded(block: () -> Unit): Boolean {
        if (Looper.myLooper() == Looper.getMainLooper()) return false
        CASBase.handler.post(block)
        return true
    }

    /** Runs task now when an activity is resumed; false when there is none to run it with. */
    fun tryPostNow(task: Runnable): Boolean {
        if (contextService.getCurrentActivity() == null) return false
        CASBase.handler.post(task)
        return true
    }

    fun registerExtras(extras: Bundle) {
        for (key in extras.keySet()) metadata[key] = extras.get(key)
    }

    fun imageLoader(): Picasso = imageLoader ?: Picasso(contextService.getContext()).also { imageLoader = it }
}

/** The application context, and the resumed activity tracked through lifecycle callbacks. */
class ServiceContext : ContextService, Application.ActivityLifecycleCallbacks {
    @get:JvmName("contextOrNull")
    var context: Context? = null
    private var activityRef: WeakReference<Activity>? = null

    fun attach(application: Application) {
        if (context === application) return
        context = application
        application.registerActivityLifecycleCallbacks(this)
    }

    override fun getApplication(): Application = getContext() as Application

    @get:JvmName("application")
    val application: Application
        get() = getApplication()

    override fun getContext(): Context = context ?: throw IllegalStateException("The SDK has no context yet")

    override fun getCurrentActivity(): Activity? = activityRef?.get()

    override fun onActivityResumed(activity: Activity) {
        activityRef = WeakReference(activity)
    }

    override fun onActivityPaused(activity: Activity) {
        if (activityRef?.get() === activity) activityRef = null
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}

/** The network adapters by name; a name mapped to null is disabled. */
class AdapterSettings {
    var lockedNetworks: MutableList<String>? = null
    val networks = HashMap<String, NetworkAdapter?>()

    fun findAdapter(networkId: String): NetworkAdapter? = networks[networkId]

    companion object {
        /** Hands a network its settings from the remote config, once. */
        fun applyNetworkSettings(placement: RemoteConfig.NetworkConfig, config: RemoteConfig, adapter: NetworkAdapter) {
            if (placement.pendingData != null) adapter.prepareSettings(placement)
        }

        /** The adapter of a network; one whose SDK is not in the app is an InvalidAdapter. */
        fun getAdapter(name: String): NetworkAdapter =
            SdkServices.adapterSettings.findAdapter(name) ?: InvalidAdapter(name, "SDK Not Found")
    }
}

class SessionInfo {
    var ipv4: String? = null
    var ipv6: String? = null
    var countryIso3: String? = null
    var region: String? = null
    var city: String? = null
    var keywords: MutableSet<String>? = null
    var segments: MutableSet<String>? = null
    var audiences: MutableSet<String>? = null

    /** The public-IP lookup: no service is called here. */
    fun fetching() {
    }
}

class EventSettings {
    class Sender(var endpoint: String?)

    var eventFlags = 4
    var samplingRate = 0f
    var sender: Sender? = null

    fun refresh() {
    }
}

class DeviceInfo {
    var testDeviceId: String? = null
}

class Analytics {
    /** Sends the SDK's events and impressions; here each is logged. */
    interface Handler {
        fun reportImpression(network: String, format: String, unitId: String, creativeId: String?, accuracy: Int, revenue: Double)
    }

    var flags = 0
    var revenueMultiplier = 1f
    var handler: Handler? = null

    fun logImpressionEvent(network: String, format: String, unitId: String, revenue: Double) {
        Log.d("CAS.AI", "Impression event $format $network $unitId $revenue")
    }

    fun sendEvent(bundle: Bundle, name: String) {
        Log.d("CAS.AI", "Event $name $bundle")
    }
}

class AgentFactory {
    fun createAgent(adapterClass: Class<*>?): AdUnit =
        (adapterClass?.getDeclaredConstructor()?.newInstance() as? AdUnit) ?: AdUnit("")
}

class NetworkStateManager(val application: Application?, val executor: Executor?) {
    fun getConnectivity(): ConnectivityManager? =
        application?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?

    @Suppress("DEPRECATION")
    fun isConnected(): Boolean = getConnectivity()?.activeNetworkInfo?.isConnected ?: true

    /** OpenRTB connection type: 0 unknown, 1 ethernet, 2 wifi, 3 cellular. */
    @Suppress("DEPRECATION")
    fun getConnectionType(): Int = when (getConnectivity()?.activeNetworkInfo?.type) {
        ConnectivityManager.TYPE_ETHERNET -> 1
        ConnectivityManager.TYPE_WIFI -> 2
        ConnectivityManager.TYPE_MOBILE -> 3
        else -> 0
    }
}

class ReturnToAppAd(manager: AdsInitializer) {
    class Owner(val managerRef: WeakReference<AdsInitializer>?)

    val owner = Owner(WeakReference(manager))
    var skipNext = false
    var suppressUntil = 0L
}
