// Stand-in for Google UMP's entry point (UMP is not served); see Q3 for what it answers.
package com.google.android.ump

import F4.d_2
import F4.e_2
import F4.f_2
import F4.h
import Q3.U_2
import android.content.Context

object UserMessagingPlatform {
    private var information: U_2? = null

    @JvmStatic
    fun getConsentInformation(context: Context): f_2 =
        information ?: U_2(context.applicationContext).also { information = it }

    @JvmStatic
    fun loadConsentForm(context: Context, success: d_2, failure: e_2) {
        // This always fails, whereas real UMP loads a form when one exists.
        failure.g(h(1, "No available form can be built."))
    }
}
