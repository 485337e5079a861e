/*
 * Holds the shared state and lifecycle of a consent flow that the consent controller drives
 * through run. run acts only while this object is the controller's current flow: it calls
 * startFlow until infoUpdated is set and showForm after that. findActivity picks the activity to
 * show UI on and ends the flow with status 12 when none is usable. finishWithStatus decides
 * whether a status reschedules the flow, keeps it waiting or reaches the controller.
 */
package com.velvovik.internal.consent

import android.app.Activity
import android.util.Log
import com.velvovik.internal.content.AdDisplayContent
import com.velvovik.internal.services.SdkServices
import com.velvovik.sdk.base.CASBase

abstract class ConsentFlowBase : Runnable {

    var infoUpdated = false
    var formShown = false
    var forceTestMode = false
    var debugGeography = 1

    /**
     * Number of further reschedules allowed for status 11; each retry uses up one.
     */
    var retryCount = 0

    var privacyPolicyUrl: String? = null
    var activity: Activity? = null
    var canRestartOnDestroy: Boolean = true

    abstract fun startFlow()

    abstract fun showForm()

    /**
     * Prefers the cached activity over the current one and caches whichever passes. It also
     * refuses while fullscreen ad content is shown or while the activity is the Google ads
     * AdActivity.
     */
    fun findActivity(): Activity? {
        val value = activity
            ?: SdkServices.contextService.getCurrentActivity()
        if (value == null) {
            Log.println(Log.ERROR, "MEDIATION.SDK", "Consent Flow: Activity is null")
            finishWithStatus(12)
            return null
        }
        if (value.window == null) {
            Log.println(Log.ERROR, "MEDIATION.SDK", "Consent Flow: Activity with null windows is passed in.")
            finishWithStatus(12)
            return null
        }
        if (value.isDestroyed) {
            Log.println(Log.ERROR, "MEDIATION.SDK", "Consent Flow: Activity is destroyed")
            finishWithStatus(12)
            return null
        }
        if (AdDisplayContent.currentContent != null
            || value.javaClass.name == "com.google.android.gms.ads.AdActivity") {
            Log.println(Log.WARN, "MEDIATION.SDK", "Consent Flow: Fullscreen Ad is visible")
            finishWithStatus(12)
            return null
        }
        return value.also { activity = it }
    }

    open fun finishWithStatus(status: Int) {
        val controller = SdkServices.consentController
        // A flow that is no longer current, for example one replaced by switchToSimpleGdpr, cannot
        // finish the controller's current flow.
        if (controller.currentFlow != this) return
        when (status) {
            // Retry after a delay while attempts remain
            11 -> if (retryCount > 0) {
                retryCount -= 1
                // Example: retryCount 2 gives two delayed reruns through run, and a third status
                // 11 reaches the controller.
                CASBase.schedule(1000, this)
                return
            }
            // Keep this flow active without an activity
            12 -> if (canRestartOnDestroy) {
                // The controller is not told, so the flow stays current and a later run can resume
                // it with a fresh activity.
                activity = null
                return
            }
        }
        controller.onFlowFinished(status)
        activity = null
    }

    /**
     * Switches to the simple dialog consent flow.
     */
    fun switchToSimpleGdpr() {
        val controller = SdkServices.consentController
        if (controller.currentFlow != this) return
        if (this is GdprDialogFlow) {
            // Already the simple dialog flow, finish with an error
            controller.onFlowFinished(10)
            return
        }
        controller.platform = 1
        if (SdkServices.debugMode) {
            Log.println(Log.DEBUG, "MEDIATION.SDK", "Consent Flow: Create Simple GDPR platform")
        }
        // Copies settings and progress but not infoUpdated, so the new flow's run goes through
        // startFlow.
        GdprDialogFlow().also { flow ->
            flow.activity = activity
            flow.privacyPolicyUrl = privacyPolicyUrl
            flow.canRestartOnDestroy = canRestartOnDestroy
            flow.formShown = formShown
            flow.forceTestMode = forceTestMode
            flow.debugGeography = debugGeography
            flow.retryCount = retryCount
            controller.currentFlow = flow
            flow.run()
        }
    }

    final override fun run() {
        val controller = SdkServices.consentController
        if (controller.currentFlow != this) return
        if (infoUpdated) {
            showForm()
        } else {
            startFlow()
        }
    }
}
