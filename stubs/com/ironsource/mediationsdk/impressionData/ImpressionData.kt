// Stand-ins for IronSource's impression data and its listener (IronSource is not served).
package com.ironsource.mediationsdk.impressionData

class ImpressionData

fun interface ImpressionDataListener {
    fun onImpressionSuccess(data: ImpressionData)
}
