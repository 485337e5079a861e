// Stand-ins for myTarget's signal collection settings (the myTarget SDK is not served).
package com.my.target.common

class CollectParams {
    companion object {
        /** The settings of a bidder token. */
        @JvmField val b = CollectParams()
    }
}

class CollectOptions(private val fullCollect: Boolean) {
    fun isFullCollect(): Boolean = fullCollect

    companion object {
        /** Base signals only. */
        @JvmStatic fun a() = CollectOptions(false)
    }
}

object SdkInfo {
    const val VERSION = "5.20.1"
}
