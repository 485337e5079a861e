// Stand-in for the mediation SDK's task scheduler (the SDK is not served).
package app.scheduling

import com.velvovik.sdk.base.CASBase

object TaskScheduler {
    fun schedule(task: Runnable) {
        CASBase.postDelayed(0, task)
    }
}
