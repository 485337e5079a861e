package app.store

/**
 * Wraps [block] in a suspend lambda that runs it and returns its result.
 */
internal fun <T> SuspendBlockRunner(block: suspend () -> T): suspend () -> T = { block() }
