// Stand-in for the mediation SDK's tagged logger (the SDK is not served).
package app.ads.util

import android.util.Log

object SdkLogger {
    fun log(level: Int, tag: String, message: String) {
        Log.println(level, "CAS.AI", "$tag $message")
    }
}
