package app.support

/**
 * Checks the calling coroutine's context before a query leaves it for the query dispatcher.
 */
object ContextChecks {
    /**
     * A transaction element means the caller is inside `withTransaction`, whose connection is
     * bound to its own thread: a query sent to the query dispatcher from there would wait on the
     * transaction it runs in.
     */
    fun verify(element: Any?) {
        check(element == null) { "Query from inside a transaction must run on its dispatcher" }
    }
}
