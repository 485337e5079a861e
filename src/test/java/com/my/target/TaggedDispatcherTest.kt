/*
 * Checks that TaggedDispatcher, given a store over an in-memory SQLite database and a clock fixed
 * at 100 000 ms, deletes the expired events, records a dropped count per transport name with a
 * single reason, and leaves the newer rows.
 */
package com.my.target

import android.database.sqlite.SQLiteDatabase
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TaggedDispatcherTest {

    @Test
    fun expiredEventsAreCountedPerTransportThenDeleted() {
        // create(null) gives an in-memory database; the inserts below rely on the events table
        // existing once the store is built.
        val database = SQLiteDatabase.create(null)
        val store = p2.i_2(database, { 100_000L }, p2.i_2.Config(30_000L))
        // The expected results match a cut-off of 100 000 − 30 000 = 70 000: the a rows at 10 000
        // and 60 000 and the b row at 20 000 are older, and b at 90 000 is not, which gives 3
        // deleted, a:2, b:1 and one row left.
        for ((name, time) in listOf("a" to 10_000L, "a" to 60_000L, "b" to 20_000L, "b" to 90_000L)) {
            database.execSQL("INSERT INTO events (transport_name, timestamp_ms) VALUES (?, ?)", arrayOf(name, time))
        }

        val deleted = TaggedDispatcher(store, 15).execute()

        assertEquals(3, deleted)
        assertEquals(
            mapOf("a" to 2, "b" to 1),
            store.dropped.associate { it.transportName to it.count },
        )
        assertEquals(setOf(l2.c_2.MESSAGE_TOO_OLD), store.dropped.map { it.reason }.toSet())
        database.rawQuery("SELECT COUNT(*) FROM events", null).use {
            it.moveToFirst()
            assertEquals(1, it.getInt(0))
        }
    }
}
