// Stand-in for Firebase's custom thread factory settings (Firebase is not served).
package app.concurrent

import android.os.StrictMode

class ThreadConfig(val priority: Int, val threadPolicy: StrictMode.ThreadPolicy?)
