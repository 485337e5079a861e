// Stand-in for ML Kit's telemetry startup task (ML Kit's internals are not served); not the
// tree's app.tasks.TaskRunnable.
package app.ads.util

import client.ClientSettings

class TaskRunnable(val settings: ClientSettings, val kind: Int) : Runnable {
    override fun run() {
    }
}
