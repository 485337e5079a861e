// Stand-in for the mediation SDK's adapter-facing API (the SDK is not served): the context and
// privacy services an adapter reads, the ad unit base with its show/load callbacks, and the
// interfaces the adapter factories name. No ad network is behind it: a unit loads or shows only
// what a subclass (or a test) does in requestAd/showAd.
package com.velvovik.mediation

import adtypes.AdFormat
import ads.AdInfo
import android.app.Activity
import android.app.Application
import android.content.Context
import android.util.Log
import app.tasks.TaskRunnable
import com.velvovik.internal.content.AbstractAdContent
import com.velvovik.internal.mediation.MediationController
import com.velvovik.internal.mediation.NetworkInfo
import com.velvovik.internal.services.SdkServices
import com.velvovik.sdk.base.CASBase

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

    open fun isAdCached(): Boolean = false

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

    open fun onAdLoaded() {
        lastStatus = 0
        errorMessage = null
    }

    open fun onAdFailedToLoad(message: String, code: Int, delay: Int) {
        setErrorDelay(message, code, delay)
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

    open fun onRequestTimeout() {
        onAdFailedToLoad("Timeout", 4, 0)
    }
}

open class BannerUnit(identifier: String) : MediationUnit(identifier) {
    init {
        adType = AdFormat.Banner
    }
}
