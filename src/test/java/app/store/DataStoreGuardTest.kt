/*
 * DataStoreGuard links each store to an enclosing guard, and checkNoNestedUpdate throws for any
 * store on that chain, the outer one included, while passing for any other. DataStoreImpl applies
 * the same rule, so updateData called inside its own updateData throws IllegalStateException.
 */
package app.store

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

class DataStoreGuardTest {

    @Test
    fun nestedUpdateOfAnEnclosingStoreIsRefused() {
        val outer = DataStoreImpl(0)
        val inner = DataStoreImpl(0)
        val guard = DataStoreGuard(DataStoreGuard(null, outer), inner)
        assertThrows(IllegalStateException::class.java) { guard.checkNoNestedUpdate(outer) }
        guard.checkNoNestedUpdate(DataStoreImpl(0))

        runBlocking {
            outer.updateData { it + 1 }
            assertEquals(1, outer.data.first())
            assertThrows(IllegalStateException::class.java) {
                runBlocking { outer.updateData { outer.updateData { v -> v + 1 } } }
            }
        }
    }
}
