// Stand-in for a Fyber SDK logger (the SDK is not served): debug and warning lines, formatted.
package com.fyber.inneractive.sdk.ignite

import android.util.Log

class j_2(private val tag: String = "Fyber") {
    fun d(message: String, vararg args: Any?) {
        Log.d(tag, String.format(message, *args))
    }

    fun w(message: String, vararg args: Any?) {
        Log.w(tag, String.format(message, *args))
    }
}
