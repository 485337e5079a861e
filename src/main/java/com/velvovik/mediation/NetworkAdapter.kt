package com.velvovik.mediation

import ads.AdManager
import ads.AdSettings
import ads.AdSize
import android.content.ActivityNotFoundException
import android.content.Context
import android.util.Log
import com.velvovik.internal.mediation.RemoteFieldBuilder
import com.velvovik.internal.services.SdkServices
import com.velvovik.mediation.bidding.BiddingUnit
import com.velvovik.sdk.base.CASBase
import settings.ConsentHolder
import kotlin.reflect.KClass
import app.tasks.TaskRunnable
import util.CommonUtils

/**
 * The Network Mediation Adapter class is responsible for initializing
 * the ad network SDK and managing the creation of ad units.
 *
 * Specifically, this class is responsible for handling the following tasks:
 * - Verifying the validity of initial settings for the mediation network.
 * - Initializing the ad network SDK.
 */
@Suppress("MemberVisibilityCanBePrivate")
public abstract class NetworkAdapter(
    val net: String
) {

    // 0 ready, 1 idle, 2 initializing, 40 timed out, 52 failed, 71 delayed by a locked network
    internal var state = 1

    internal var errorMessage: String? = null

    var appID = ""

    internal var listeners: ArrayList<InitListener2>? = null

    /**
     * Array of eCPM values per ad type.
     */
    internal val adTypeECPM = FloatArray(3)

    public val contextService: ContextService
        get() = SdkServices.contextService

    public val userID: String
        get() = SdkServices.userID

    public abstract val adapterVersion: String

    public abstract val versionAndVerify: String

    public open val verifyError: String?
        get() = null

    public abstract val requiredVersion: String

    public abstract fun initMain()

    public open val networkClass: KClass<*>?
        get() = NetworkAdapter::class

    /**
     * Whether the demo ads mode is active.
     */
    public val isDemoAdMode: Boolean
        get() = SdkServices.isTestMode()

    /**
     * The current user privacy settings.
     */
    public val privacySettings: PrivacyInfo
        get() = SdkServices.privacy

    /**
     * The instance of the AdSettings interface.
     */
    public val settings: AdSettings
        get() = ConsentHolder.settings

    /**
     * The field indicating if the network is in an initialized state.
     */
    public open val isInitialized: Boolean
        get() = state == 0

    public open val isEarlyInit: Boolean
        get() = false

    /**
     * Whether the Avoid Android 8 ANR feature is allowed.
     */
    public val isAvoidAndroid8ANRAllowed: Boolean
        get() = (SdkServices.sessionFlags and 1) != 1

    /**
     * Returns the description of an integration problem or null if it is correct.
     */
    public open fun getIntegrationError(context: Context): String? {
        return null
    }

    /**
     * By default this only re-sends the current privacy settings.
     */
    public open fun migrateToMediation(network: String, expire: Int, info: InitInfo) {
        onUserPrivacyChanged(privacySettings)
    }

    /**
     * The default implementation of method do nothing.
     *
     * @param info The instance of the [InitInfo] interface providing the serialized representation
     * and configuring the network adapter.
     */
    public open fun prepareSettings(info: InitInfo) {
    }

    /**
     * Initialize an ad network Banner ad unit using the provided initialization information.
     * Throws [NotImplementedError] unless overridden.
     *
     * @param info The instance of the [InitInfo] interface providing the serialized representation
     * and configuring the ad unit.
     * @param size A [AdSize] instance representing the size of the ad to create.
     * @return The instance of the [BannerUnit] interface wrapping ads
     * from the selected ad network SDK.
     */
    public open fun initBanner(info: InitInfo, size: AdSize): BannerUnit {
        throw NotImplementedError()
    }

    /**
     * Initialize an ad network Interstitial ad unit using the provided initialization information.
     * Throws [NotImplementedError] unless overridden.
     *
     * @param info The instance of the [InitInfo] interface providing the serialized representation
     * and configuring the ad unit.
     * @return The instance of the [AdUnit] interface wrapping ads
     * from the selected ad network SDK.
     */
    public open fun initInterstitial(info: InitInfo): AdUnit {
        throw NotImplementedError()
    }

    /**
     * Initialize an ad network Rewarded ad unit using the provided initialization information.
     * Throws [NotImplementedError] unless overridden.
     *
     * @param info The instance of the [InitInfo] interface providing the serialized representation
     * and configuring the ad unit.
     * @return The instance of the [AdUnit] interface wrapping ads from the selected ad network SDK.
     */
    public open fun initRewarded(info: InitInfo): AdUnit {
        throw NotImplementedError()
    }

    /**
     * Initialize an ad network App Open ad unit.
     * Returns `null` unless overridden.
     *
     * @param settings The serialized settings of the App Open ad.
     * @param manager The instance of the [AdManager] interface.
     * @return The instance of the [AppOpenProvider] interface wrapping ads
     * from the selected ad network SDK or `null`.
     */
    public open fun initAppOpenAd(settings: String, manager: AdManager): AppOpenProvider? {
        return null
    }

    /**
     * Returns if waterfall is allowed together with bidding.
     */
    public open val isWaterfallAllowedWithBidding: Boolean
        get() = false

    /**
     * Initialize Bidding unit for selected ad type. Can return `null`.
     *
     * @param bidType The integer value of ad type of bidding bid.
     * @param info The instance of the [InitInfo] interface providing the serialized representation
     * and configuring the bidding unit.
     */
    public open fun initBidding(bidType: Int, info: InitInfo, size: AdSize?): BiddingUnit? {
        return null
    }

    public open fun connectToOwnMediation(unit: BiddingUnit) {
    }

    internal fun validateBeforeInit(): Boolean {
        // A verifyError getter that throws counts as a failure, with the exception text as the
        // message.
        val error = try {
            verifyError
        } catch (throwable: Throwable) {
            throwable.toString()
        }
        // A null or empty error passes. On failure, state 52 lasts until an InitAction of another
        // kind resets it to idle.
        if (!error.isNullOrEmpty()) {
            val message = "Verification failed: $error"
            Log.println(Log.ERROR, "CAS.AI", "Initialization [$net] $message")
            state = 52
            errorMessage = error
            return false
        }
        return true
    }

    public open fun onUserPrivacyChanged(privacy: PrivacyInfo) {
    }

    public open fun onDebugModeChanged(enabled: Boolean) {
    }

    public open fun onMuteAdSoundsChanged(mute: Boolean) {
    }

    /**
     * Called when the ad SDK should be initialized in the second process.
     *
     * @param context The application context.
     */
    public open fun initMainFromSecondProcess(context: Context) {
    }

    /**
     * Bit flags of the ad types supported by bidding.
     */
    public open fun supportBidding(): Int {
        // 1031 = 1 + 2 + 4 + 1024, which sets bits 0, 1, 2 and 10.
        return 1031
    }

    /**
     * Posts the initialization result (a null error is success) after [timeoutMS] milliseconds.
     */
    public fun onInitialized(error: String? = null, timeoutMS: Int = 10) {
        // With the default values, the result is posted after 10 ms.
        CASBase.postDelayed(timeoutMS, TaskRunnable(19, this, error))
    }

    public fun getRemoteField(
        index: Int,
        size: AdSize?,
        global: Boolean,
        admob: Boolean
    ): String {
        return RemoteFieldBuilder(null, null, 15).build(index, size, global, admob)
    }

    /**
     * This sets timed out (40) and notifies listeners, but keeps the listener list.
     */
    public open fun onInitializeTimeout() {
        val message = "canceled by time out"
        state = 40
        errorMessage = message
        Log.println(Log.ERROR, "CAS.AI", "Initialization [$net] $message")
        notifyListenersInitialized()
    }

    internal fun notifyListenersInitialized() {
        listeners?.forEach { it.onMediationInitialized(this) }
    }

    internal fun runInitialization() {
        // Only initializing (2) or lock-delayed (71) networks proceed. Any other state returns
        // silently, so an extra posted InitAction(1) does nothing.
        if (state == 2 || state == 71) {
            val settings = SdkServices.adapterSettings
            if (settings.lockedNetworks?.contains(net) == true) {
                if (SdkServices.debugMode) {
                    Log.println(
                        Log.DEBUG, "CAS.AI",
                        "Initialization [$net] Delayed init cause by locked another network"
                    )
                }
                // The network stays at 71 until unlockInitializeNetwork for this net runs it
                // again. Listeners hear of the delay now and are kept.
                state = 71
                errorMessage = "Delayed init cause by locked another network"
                notifyListenersInitialized()
                return
            }
            // A network resumed after a lock is initializing again.
            state = 2
            errorMessage = null
            if (SdkServices.debugMode) Log.println(Log.DEBUG, "CAS.AI", "Initialization [$net] Begin")
            try {
                initMain()
                // initMain may finish at once or fail. Only an init still pending at state 2 gets
                // the 15 s timeout check.
                if (!isInitialized && state == 2) {
                    CASBase.postDelayed(15000, InitAction(0, this))
                }
            } catch (ex: ActivityNotFoundException) {
                if (SdkServices.debugMode) {
                    Log.println(Log.DEBUG, "CAS.AI", "Initialization [$net] Delayed to wait Activity")
                }
                val postInit = InitAction(1, this)
                if (!SdkServices.tryPostNow(postInit)) {
                    CASBase.postDelayed(2000, postInit)
                }
            } catch (throwable: Throwable) {
                state = 52
                // Class-loading errors mean the network SDK is absent, so they are logged without
                // a stack trace.
                errorMessage = if (throwable is NoClassDefFoundError || throwable is ClassNotFoundException) {
                    "SDK Not Found"
                } else {
                    Log.e(
                        "CAS.AI", "Initialization [$net] failed: ${throwable.javaClass.name}",
                        throwable
                    )
                    throwable.message
                }
                notifyListenersInitialized()
                // Listeners are told once and then dropped. State 52 is never handled by the
                // collecting branch in initialize.
                listeners = null
            }
        }
    }

    internal fun initialize(listener: InitListener2? = null) {
        // An override of isInitialized may report true before state is 0; this moves state to
        // ready.
        if (isInitialized) {
            state = 0
            errorMessage = null
        }

        // While initializing, listeners are queued without duplicates and told when initialization
        // ends.
        if (state == 2) {
            if (listener != null) {
                val list = listeners
                if (list != null) {
                    if (!list.contains(listener)) list.add(listener)
                } else {
                    listeners = arrayListOf(listener)
                }
            }
        } else if (state == 1 && validateBeforeInit()) {
            if (listener != null) {
                val list = listeners
                if (list != null) {
                    if (!list.contains(listener)) list.add(listener)
                } else {
                    listeners = arrayListOf(listener)
                }
            }

            // State must be 2 here, or runInitialization ignores the call.
            state = 2
            runInitialization()
        } else {
            // For ready, timed out, delayed, failed or verification-rejected networks, the
            // listener is answered at once with the current state.
            listener?.onMediationInitialized(this)
        }
    }

    public fun skipInitialize() {
        // Only an idle network can be skipped. It becomes ready without initMain, and later
        // initialize calls just answer listeners.
        if (state == 1) {
            state = 0
        }
    }

    public fun getConstValue(className: String, constName: String): String {
        // A class that cannot be found yields an empty string.
        return CommonUtils.findClass(className)?.getDeclaredField(constName)?.get(null)?.toString() ?: ""
    }

    public fun getMetaData(key: String): String? {
        return try {
            // A value that is not a String makes the cast throw. The error is logged and null is
            // returned.
            SdkServices.metadata[key] as String?
        } catch (e: Throwable) {
            Log.e("CAS.AI", "Get CAS Metadata: " + e.javaClass.name, e)
            null
        }
    }

    /**
     * Duplicates are kept. unlockInitializeNetwork removes one occurrence, so each lock needs its
     * own unlock.
     */
    public fun lockInitializeNetwork(network: String) {
        val settings = SdkServices.adapterSettings
        val networks = settings.lockedNetworks
        if (networks == null) {
            settings.lockedNetworks = mutableListOf(network)
        } else {
            networks += network
        }
    }

    public fun unlockInitializeNetwork(network: String) {
        val settings = SdkServices.adapterSettings
        settings.lockedNetworks?.remove(network)
        // Only the named network resumes, and only if it was delayed by a lock (71).
        val adapter = settings.networks[network]
        if (adapter?.state == 71) {
            adapter.runInitialization()
        }
    }

    public fun warning(message: String) {
        Log.println(Log.WARN, "CAS.AI", "In [$net] $message")
    }

    public fun log(message: String) {
        if (SdkServices.debugMode) Log.println(Log.DEBUG, "CAS.AI", "In [$net] $message")
    }

}
