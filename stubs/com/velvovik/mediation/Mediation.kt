// Stand-in for the mediation SDK's adapter-facing API (the SDK is not served): the context and
// privacy services an adapter reads, the ad unit base with its show/load callbacks, and the
// interfaces the adapter factories name. No ad network is behind it: a unit loads or shows only
// what a subclass (or a test) does in requestAd/showAd.
package com.velvovik.mediation

import adtypes.AdFormat
import ads.AdInfo
import ads.AdSize
import android.app.Activity
import android.app.Application
import android.content.Context
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.tasks.TaskRunnable
import com.velvovik.internal.content.AbstractAdContent
import com.velvovik.internal.impl.ActionTask
import com.velvovik.internal.mediation.MediationController
import com.velvovik.internal.mediation.NetworkInfo
import com.velvovik.internal.services.SdkServices
import com.velvovik.mediation.bidding.BiddingUnit
import com.velvovik.sdk.base.CASBase
import com.velvovik.sdk.nativead.NativeAd2
import com.velvovik.sdk.nativead.NativeAdView

interface ContextService {
    fun getContext(): Context
    fun getApplication(): Application
    fun getCurrentActivity(): Activity?
}

/** Privacy flags: userConsent / ccpaStatus are 0 unknown, 1 accepted (opt-out for CCPA), 2 denied. */
class PrivacyInfo {
    var userConsent = 0
    var ccpaStatus = 0
    var gdprApplies: Boolean? = null
    var hasTcfConsent = false
    var requestIABConsent = 0
    /** 1 marks an audience of children. */
    var audience = 0
    var regulation: String? = null

    fun isConsentRequired(): Boolean = userConsent == 0 && (gdprApplies == true || regulation == "gdpr")

    fun isGdprApplies(): Boolean = gdprApplies == true || regulation == "gdpr"

    /** The flags as one network sees them (no network has its own here): null when unknown. */
    fun getConsent(network: String): Boolean? = if (userConsent == 0) null else userConsent == 1

    fun getCoppa(network: String): Boolean? = if (audience == 0) null else audience == 1

    /** The IAB US privacy string: opted out of sale when ccpaStatus is 1. */
    fun getUsPrivacy(network: String): String? = when (ccpaStatus) {
        1 -> "1YYN"
        2 -> "1YNN"
        else -> null
    }
}

interface InitInfo

interface InitListener2 {
    fun onMediationInitialized(adapter: NetworkAdapter)
}

interface AppOpenProvider

open class AdUnit(override val identifier: String) : AdInfo {
    override var adType: AdFormat = AdFormat.Interstitial
    var networkInfo: NetworkInfo? = null
    override val network: String
        get() = networkInfo?.name ?: ""
    override var creativeIdentifier: String? = null
    override var priceAccuracy = 0
    override var cpm = 0.0
    var isWaitForPayments = false
    var lastStatus = 0
    var errorMessage: String? = null
    internal var manager: MediationController? = null
    private var listener: AbstractAdContent? = null
    /** The bidding unit whose won bid this unit loads; it gets the unit once loaded. */
    var bidding: BiddingUnit? = null
    private var loaded = false

    val contextService: ContextService
        get() = SdkServices.contextService

    val context: Context
        get() = SdkServices.contextService.getContext()

    /** Cached from a load until it fails, is shown or disposed. */
    open fun isAdCached(): Boolean = loaded

    open fun isShowWithoutNetwork(): Boolean = false

    /** Loads the ad; a unit of no network answers no fill. */
    open fun requestAd() {
        onAdFailedToLoad("No Fill", 3, 0)
    }

    /** Shows the loaded ad; a unit of no network has none. */
    open fun showAd(activity: Activity) {
        onAdNotReadyToShow()
    }

    open fun onRequestSuccess() {
        requestAd()
    }

    open fun onRequestMainThread() {
        requestAd()
    }

    open fun onRequestFailed(message: String, code: Int, failedTo: Int) {
        onAdFailedToLoad(message, code, failedTo)
    }

    open fun onDestroyMainThread(target: Any) {
    }

    /** The network's objects are made and released on the main thread. */
    fun requestMainThread() {
        CASBase.postMain(0, ActionTask(this, ActionTask.ACTION_UNIT_REQUEST_MAIN))
    }

    fun destroyMainThread(target: Any?) {
        if (target != null) CASBase.postMain(0, Runnable { onDestroyMainThread(target) })
    }

    /** Drops the loaded ad. */
    open fun disposeAd() {
        loaded = false
    }

    open fun onAdLoaded() {
        lastStatus = 0
        errorMessage = null
        loaded = true
        log("Loaded")
        bidding?.readyAgent = this
    }

    open fun onAdFailedToLoad(message: String, code: Int, delay: Int = 0) {
        loaded = false
        setErrorDelay(message, code, delay)
    }

    fun onAdClicked() {
        log("Clicked")
    }

    fun onAdCompleted() {
        log("Completed")
    }

    fun setErrorDelay(message: String, code: Int, delay: Int) {
        lastStatus = code
        errorMessage = message
        log("Failed: $message")
    }

    fun setStatusCode(code: Int) {
        lastStatus = code
    }

    internal fun setContentListener(content: AbstractAdContent?) {
        listener = content
    }

    /** Shows on the main thread: TaskRunnable kind 16 calls showAd and reports a throw. */
    fun show(activity: Activity) {
        CASBase.postMain(0, TaskRunnable(16, this, activity))
    }

    fun onAdShown() {
        loaded = false
        listener?.onAdShown(this)
    }

    fun onAdClosed() {
        listener?.onAdClosed(this)
    }

    fun onAdNotReadyToShow() {
        onAdFailedToShow(IllegalStateException("Ad not ready"))
    }

    fun onAdFailedToShow(error: Throwable) {
        listener?.onAdShowFailed(this, error)
    }

    fun log(message: String, force: Boolean = false) {
        if (force || SdkServices.debugMode) Log.println(Log.DEBUG, "CAS.AI", "$adType [$network] $message")
    }

    fun warning(message: String) {
        Log.println(Log.WARN, "CAS.AI", "$adType [$network] $message")
    }
}

/** A unit loaded under a timeout (TimeoutTask kind 1). */
open class MediationUnit(identifier: String) : AdUnit(identifier) {
    open fun beginRequest() {
    }

    override fun requestAd() {
        requestMainThread()
    }

    /** A unit of no network answers no fill. */
    override fun onRequestMainThread() {
        onAdFailedToLoad("No Fill", 3, 0)
    }

    open fun onRequestTimeout() {
        onAdFailedToLoad("Timeout", 4, 0)
    }
}

open class BannerUnit(identifier: String) : MediationUnit(identifier) {
    var size: AdSize = AdSize.BANNER

    /** 0 banner, 1 leaderboard, 2 medium rectangle. */
    val sizeId: Int
        get() = when (size.normalize()) {
            AdSize.LEADERBOARD -> 1
            AdSize.MEDIUM_RECTANGLE -> 2
            else -> 0
        }

    init {
        adType = AdFormat.Banner
    }

    /** Called when the loaded view is placed in the app's banner. */
    open fun create() {
    }

    open fun getView(): View? = null

    fun createLayoutParams(): ViewGroup.LayoutParams {
        val density = context.resources.displayMetrics.density
        return FrameLayout.LayoutParams((size.width * density).toInt(), (size.height * density).toInt(), Gravity.CENTER)
    }
}

/** A loaded native ad: the views of its assets, and the registration of the view showing them. */
open class NativeAdUnit : NativeAd2() {
    var mediaAspectRatio = 0f

    open fun unregisterAd() {
    }

    open fun createIconView(context: Context): View? = null

    open fun createMediaView(context: Context): View? = null

    open fun registerView(view: NativeAdView) {
    }
}
