// Stand-in for WorkManager's Data log tag (private there; WorkManager is not in the build).
package work

object WorkData {
    const val TAG = "WM-Data"
}
