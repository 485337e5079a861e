// Stand-ins for Firebase transport's event store (not served) under obfuscated names: a function
// on a value (g_2), and the store (i_2) over an SQLite database: a() the database, c its clock,
// e its config (d = the events' maximum age), i(...) records dropped events, d(function) runs a
// function on the store, n(cursor, function) folds a cursor and closes it. The store creates the
// tables the merged queries read.
package p2

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase

interface g_2<T, U> {
    fun apply(value: T): U
}

class i_2(private val database: SQLiteDatabase, @JvmField val c: Clock, @JvmField val e: Config) {
    fun interface Clock {
        fun a(): Long
    }

    class Config(@JvmField val d: Long)

    class Dropped(val count: Int, val reason: l2.c_2, val transportName: String)

    /** Dropped events recorded through [i], oldest first. */
    val dropped = ArrayList<Dropped>()

    /** The active transport contexts. */
    val contexts = ArrayList<i2.i_2>()

    init {
        database.execSQL("CREATE TABLE IF NOT EXISTS events (transport_name TEXT, timestamp_ms INTEGER)")
        database.execSQL("CREATE TABLE IF NOT EXISTS log_event_dropped (log_source TEXT, reason INTEGER, events_dropped_count INTEGER)")
        database.execSQL("CREATE TABLE IF NOT EXISTS global_log_event_state (last_metrics_upload_ms INTEGER)")
    }

    fun a(): SQLiteDatabase = database

    /**
     * This only appends to the dropped list and never writes the log_event_dropped table, whereas
     * Firebase transport's event store stores the count in that table.
     */
    fun i(count: Int, reason: l2.c_2, transportName: String) {
        dropped.add(Dropped(count, reason, transportName))
    }

    fun d(function: g_2<Any?, Any?>): Any? = function.apply(this)

    companion object {
        @JvmStatic
        fun n(cursor: Cursor, function: g_2<Any?, Any?>): Any? {
            try {
                return function.apply(cursor)
            } finally {
                cursor.close()
            }
        }
    }
}
