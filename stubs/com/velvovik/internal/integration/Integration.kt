// Stand-in for the mediation SDK's integration hook (the SDK is not served).
package com.velvovik.internal.integration

class f_2(val name: String)

class g_2 {
    val checked = ArrayList<f_2>()

    fun a(item: f_2) {
        checked.add(item)
    }
}

/** The in-house LastPage unit shown when nothing else is ready; it shows its view's page. */
class LastPageUnit(
    val view: androidx.appcompat.widget.J1_2,
    val waterfall: com.velvovik.internal.mediation.Waterfall,
    info: com.velvovik.internal.mediation.NetworkInfo
) : com.velvovik.mediation.AdUnit(info.label) {
    init {
        networkInfo = info
        adType = waterfall.adFormat
    }
}
