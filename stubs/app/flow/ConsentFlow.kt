// Stand-in for the mediation SDK's public consent-flow request (the SDK is not served): what the
// app asks for when the consent form should be shown, and who hears the result.
package app.flow

import android.app.Activity

class ConsentFlow(var isEnabled: Boolean = true) {
    var testMode = false
    var activity: Activity? = null
    var privacyPolicyUrl: String? = null
    /** 1 EEA, 2 not EEA: the region a test run pretends. */
    var debugGeography = 1
    var dismissListener: ((Int) -> Unit)? = null
}
