// Stand-ins for the Parse SDK's bundled task library (the SDK is not served): a completion
// source, and the step that completes one with a callable's result or failure.
package com.parse.boltsinternal

import java.util.concurrent.Callable

class TaskCompletionSource<T> {
    var result: T? = null
        private set
    var error: Exception? = null
        private set

    fun setResult(value: T?) {
        // Bolts throws once a source is already completed; this stub just overwrites.
        result = value
    }

    fun setError(e: Exception) {
        error = e
    }
}

class Task {
    companion object {
        @JvmStatic
        fun <T> j(callable: Callable<T>, source: TaskCompletionSource<T>) {
            try {
                source.setResult(callable.call())
            } catch (e: Exception) {
                source.setError(e)
            }
        }
    }
}
