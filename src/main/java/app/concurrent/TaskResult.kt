package app.concurrent

import com.google.android.gms.tasks.TaskCompletionSource

/** The completion source TaskRunnable kind 5 completes with a callable's result. */
typealias TaskResult<T> = TaskCompletionSource<T>
