// kotlinx.coroutines' CancellableContinuation under the name the merged classes import.
package coroutines

typealias ResumableContinuation = kotlinx.coroutines.CancellableContinuation<Any?>
