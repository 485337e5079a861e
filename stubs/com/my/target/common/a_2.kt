// Stand-in for myTarget's ad base class (the myTarget SDK is not served): the ad's request
// settings, metric events and custom parameters.
package com.my.target.common

import com.my.target.AdRequest
import com.my.target.r5

open class a_2(slotId: Int, format: String?) {
    @JvmField val adConfig = AdRequest(slotId, format)
    @JvmField val metricFactory = r5.a_2()
    @JvmField val customParams = CustomParams()
    private var loadCalled = false

    /** False on the first call only: an ad loads once. */
    fun isLoadCalled(): Boolean = loadCalled.also { loadCalled = true }
}

/** Targeting values an app adds to its ad requests. */
class CustomParams {
    val values = HashMap<String, Int>()

    fun f(age: Int) {
        values["age"] = age
    }

    fun h(gender: Int) {
        values["gender"] = gender
    }
}
