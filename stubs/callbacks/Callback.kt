// Stand-in for the block a CallbackToFutureAdapter resolver runs with its completer (the tree's
// copy of the completer is futures.FutureCompleter).
package callbacks

import futures.FutureCompleter

fun interface Callback {
    fun invoke(completer: FutureCompleter<Any?>?): Any?
}
