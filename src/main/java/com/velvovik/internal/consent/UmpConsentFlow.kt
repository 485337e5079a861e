/*
 * Drives consent through Google's User Messaging Platform and turns its state into statuses for
 * the consent controller. startFlow submits an update task and sets requestInProgress, which b and
 * k clear; b also marks info as updated and calls showForm. showForm finishes from the stored
 * consent_status when it can, and otherwise shows a cached form or asks loadConsentForm for one; i
 * maps the result of a shown form. Errors go through handleError, which picks a retry status,
 * status 10, status 12 or a switch to the simple dialog flow.
 */
package com.velvovik.internal.consent

import F4.a_2
import F4.c_2
import F4.d_2
import F4.e_2
import F4.f_2
import F4.g_2
import F4.h
import F4.i_2
import F4.j_2
import Q3.U_2
import Q3.W
import Q3.k_2
import settings.ConsentHolder
import app.ads.util.SdkLogger
import android.content.Context
import android.util.Log
import com.velvovik.internal.services.SdkServices
import com.google.android.ump.UserMessagingPlatform
import java.util.ArrayList
import java.util.concurrent.Executor

class UmpConsentFlow(context: Context) : ConsentFlowBase(),
    j_2,
    i_2,
    d_2,
    e_2,
    c_2 {

    val consentInformation: f_2 = UserMessagingPlatform
        .getConsentInformation(context)
    var requestInProgress = false
    /**
     * Form kept when no usable activity was found, so a later showForm can display it without
     * loading it again.
     */
    var consentForm: k_2? = null

    override fun startFlow() {
        if (requestInProgress) return
        val activity = findActivity() ?: return

        // Request parameters with optional debug settings.
        val params = g_2().also {
            it.a = SdkServices.privacy.audience == 1
            val ids = ConsentHolder.settings.testDeviceIDs
            // The debug builder is created only in test mode or when test device IDs exist, and
            // each ID is appended to builder.d.
            if (forceTestMode || ids.isNotEmpty()) {
                val builder = a_2(activity)
                builder.b = debugGeography
                builder.c = forceTestMode
                for (id in ids) {
                    (builder.d as ArrayList<String>).add(id)
                }
                it.b = builder.b()
            }
        }

        // Request a consent information update.
        requestInProgress = true
        val requestParams = g_2(params)
        val info = consentInformation as U_2
        synchronized(info.d) {
            info.f = true
        }
        info.h = requestParams
        val executorHolder = info.b
        val task = W(executorHolder, activity, requestParams, this, this, 0)
        (executorHolder.d as Executor).execute(task)
    }

    override fun b() {
        requestInProgress = false
        infoUpdated = true
        showForm()
    }

    override fun g(error: h) {
        handleError(error)
    }

    override fun showForm() {
        val info = consentInformation as U_2
        // consent_status is read only when info.b() is true; otherwise it counts as 0.
        val status = if (info.b()) info.a.b.getInt("consent_status", 0) else 0

        // A stored consent_status of 1 ends with 4 before info.c.c is checked. A status of 3 with
        // formShown unset ends with 3.
        if (status == 1) {
            finishWithStatus(4)
            return
        }
        if (info.c.c.get() != null) {
            if (!formShown && status == 3) {
                finishWithStatus(3)
                return
            }

            val form = consentForm
            if (form != null) {
                val activity = findActivity()
                if (activity != null) {
                    // Cleared before showing so each loaded form is shown once; if findActivity
                    // fails, the form stays cached for the next showForm.
                    consentForm = null
                    if (SdkServices.debugMode) {
                        Log.println(Log.DEBUG, "MEDIATION.SDK", "Consent Flow: Show Google UMP form")
                    }
                    form.a(activity, this)
                }
                return
            }

            // Load a new consent form
            val context = SdkServices.contextService.getContext()
            UserMessagingPlatform.loadConsentForm(context, this, this)
            return
        }
        // Without a value in info.c.c, no form is shown and the flow ends with 5.
        finishWithStatus(5)
    }

    override fun i(error: h?) {
        val info = consentInformation as U_2
        val status = if (!info.b()) 0 else info.a.b.getInt("consent_status", 0)
        // A consent_status of 3 takes priority over any error: the error is only logged and
        // formShown is reset.
        if (status == 3) {
            if (error != null) {
                SdkLogger.log(Log.ERROR, "Consent Flow", "Dismissed with error: ${error.b}")
            }
            formShown = false
            finishWithStatus(3)
            return
        }
        if (error == null) {
            finishWithStatus(4)
        } else {
            handleError(error)
        }
    }

    override fun j(form: k_2) {
        consentForm = form
        val activity = findActivity()
        if (activity != null) {
            consentForm = null
            if (SdkServices.debugMode) {
                Log.println(Log.DEBUG, "MEDIATION.SDK", "Consent Flow: Show Google UMP form")
            }
            form.a(activity, this)
        }
    }

    override fun k(error: h) {
        requestInProgress = false
        handleError(error)
    }

    /**
     * Example: error.a 3 with the message "Activity is destroyed." gives 12, while error.a 2 or 4
     * gives 11, which reruns while retryCount lasts. An "Invalid response from server" or
     * publisher misconfiguration message switches to the simple dialog flow and returns early,
     * skipping finishWithStatus.
     */
    fun handleError(error: h) {
        SdkLogger.log(Log.ERROR, "Consent Flow", error.b)
        val message = error.b
        val status = when (error.a) {
            1 -> {
                if (message.startsWith("Invalid response from server")) {
                    switchToSimpleGdpr()
                    return
                }
                10
            }
            2 -> 11
            3 ->
                when {
                    message == "Activity is destroyed." -> 12
                    message.startsWith("Publisher misconfiguration: ") -> {
                        switchToSimpleGdpr()
                        return
                    }
                    else -> 10
                }
            4 -> 11
            else -> 10
        }
        finishWithStatus(status)
    }
}
