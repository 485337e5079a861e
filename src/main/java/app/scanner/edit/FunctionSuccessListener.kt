/*
 * Adapts a Kotlin function to a Play services task success callback, handing it the task's result
 * as is.
 */
package app.scanner.edit

import com.google.android.gms.tasks.OnSuccessListener

internal class FunctionSuccessListener(private val kind: Int,
                                      private val task: (Any?) -> Any?) : OnSuccessListener<Any?> {
    override fun onSuccess(result: Any?) {
        task.invoke(result)
    }
}
