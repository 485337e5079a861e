// Stand-in for ExoPlayer's log helper (the ad SDKs' ExoPlayer copy is not served).
package app.logs

import android.util.Log

object LogUtil {
    fun warn(value: Int, message: String, tag: String) {
        Log.w(tag, message + value)
    }
}
