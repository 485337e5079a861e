// Stand-in for CallbackToFutureAdapter.Resolver as the tree's completer copy
// (futures.FutureCompleter) is handed to it.
package futures

interface FutureResolver {
    fun invokeWith(completer: FutureCompleter<Any?>?): Any?
}
