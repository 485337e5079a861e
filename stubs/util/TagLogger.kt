// Stand-in for the mediation SDK's tagged logger (the SDK is not served).
package util

import android.util.Log

object TagLogger {
    fun log(level: Int, tag: String, message: String) {
        Log.println(level, "CAS.AI", tag + message)
    }
}
