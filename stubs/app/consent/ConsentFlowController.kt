// Stand-in for the mediation SDK's consent controller (the SDK is not served): it opens a flow
// (the form, falling back to the in-app dialog), and posts the finished flow's status to
// ActionRunnable kind 1, which stores it.
package app.consent

import app.flow.ConsentFlow
import app.tasks.ActionRunnable
import app.tasks.TaskRunnable
import com.velvovik.internal.consent.ConsentDialogs
import com.velvovik.internal.consent.ConsentFlowBase
import com.velvovik.internal.services.SdkServices
import com.velvovik.sdk.base.CASBase

class ConsentFlowController {
    var currentFlow: ConsentFlowBase? = null
    /** 0 the form platform, 1 the in-app dialog. */
    var platform = 0
    /** The last status: 3 obtained, 4 not required, 5 required, 10+ errors. */
    var status = 0
    /** 0 never present automatically, 1 when required. */
    var autoShowMode = 1
    var pendingFlow: ConsentFlow? = null
    var inProgress = false
    private var request: ConsentFlow? = null

    /** Opens flow on the main thread (TaskRunnable kind 15). */
    fun show(flow: ConsentFlow) {
        CASBase.postMain(0, TaskRunnable(15, this, flow))
    }

    fun openFlow(flow: ConsentFlow) {
        inProgress = true
        request = flow
        platform = 0
        val impl = ConsentDialogs.createConsentFlow(SdkServices.contextService.getContext())
        impl.activity = flow.activity
        impl.privacyPolicyUrl = flow.privacyPolicyUrl
        impl.forceTestMode = flow.testMode
        impl.debugGeography = flow.debugGeography
        currentFlow = impl
        impl.run()
    }

    fun onFlowFinished(status: Int) {
        currentFlow = null
        CASBase.postMain(0, ActionRunnable(status, this))
    }

    fun dispatchStatus(status: Int) {
        val flow = request ?: return
        request = null
        flow.dismissListener?.invoke(status)
    }
}
