// Stand-ins for the layout library's raw-JSON SQLite storage: a row set over a cursor and the
// column lookup.
package app.evsanix.storage

import android.database.Cursor

class CursorRows(@JvmField val cursor: Cursor) {
    @JvmField
    var closed = false
}

class RawJsonStorage {
    companion object {
        @JvmStatic
        fun columnIndex(storage: RawJsonStorage, cursor: Cursor, column: String): Int = cursor.getColumnIndexOrThrow(column)
    }
}
