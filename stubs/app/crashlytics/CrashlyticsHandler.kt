// Stand-in for the app's crash reporter over Firebase Crashlytics (Firebase is not served): a
// reported error goes to the log.
package app.crashlytics

import android.util.Log

class CrashlyticsHandler {
    fun report(error: Throwable) {
        Log.e("Crashlytics", "Non-fatal error", error)
    }
}
