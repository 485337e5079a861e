/*
 * Coroutine context element forming a chain of guards, one per enclosing update, each naming the
 * DataStore it covers; checkNoNestedUpdate walks the chain through parent.
 */
package app.store

import kotlin.coroutines.CoroutineContext

class DataStoreGuard(
    val parent: DataStoreGuard?,
    val instance: DataStoreImpl<*>
) : CoroutineContext.Element {
    override val key: CoroutineContext.Key<*>
        get() = DataStoreGuardKey

    /**
     * @throws IllegalStateException if this guard or one of its ancestors guards the same instance.
     */
    fun checkNoNestedUpdate(candidate: DataStore<*>) {
        // Identity comparison, so a different instance never matches even if it is equal by
        // equals.
        if (instance === candidate) {
            error(
                """
                Calling updateData inside updateData on the same DataStore instance is not supported
                since updates made in the parent updateData call will not be visible to the nested
                updateData call. See https://issuetracker.google.com/issues/241760537 for details.
                """.trimIndent()
            )
        }
        // Recursion ends at the outermost guard, whose parent is null.
        parent?.checkNoNestedUpdate(candidate)
    }
}
