// Stand-in for the mediation SDK's manager builder (the SDK is not served): what App.onCreate
// fills before it creates the manager.
package com.velvovik.internal.impl

import android.os.Bundle
import com.velvovik.internal.services.ServiceContext

class ManagerBuilderImpl {
    var services: ServiceContext? = null
    var casId = ""
    var testMode = false
    /** The AdFormat flags of the enabled ad types. */
    var enabledAdTypes = 0
    val metadata = HashMap<String, Any?>()
    var extras: Bundle? = null
}
