// Stand-in for Crashlytics' continuation that hands a task's outcome on to a completion source
// (Firebase is not served). kind is the shrinker's number for it.
package app.peldero

import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource

class TaskContinuation(val kind: Int, val source: TaskCompletionSource<*>) : Continuation<Any?, Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun then(task: Task<Any?>): Any? {
        if (task.isSuccessful) {
            (source as TaskCompletionSource<Any?>).trySetResult(task.result)
        } else {
            task.exception?.let { source.trySetException(it) }
        }
        return null
    }
}
