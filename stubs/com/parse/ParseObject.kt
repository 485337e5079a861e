// Stand-in for the Parse SDK (a shared product database on a Parse server, not reachable here):
// objects of a class kept in this process's memory, saved and queried for real.
package com.parse

import java.util.UUID

open class ParseObject(val className: String) {
    private var objectId: String? = null
    private val values = HashMap<String, Any?>()

    fun getObjectId(): String? = objectId

    fun setObjectId(id: String?) {
        objectId = id
    }

    fun put(key: String, value: Any?) {
        values[key] = value
    }

    /**
     * Parse gives null for a value that is not a string; this cast throws instead.
     */
    fun getString(key: String): String? = values[key] as String?

    fun getInt(key: String): Int = (values[key] as Number?)?.toInt() ?: 0

    fun getDouble(key: String): Double = (values[key] as Number?)?.toDouble() ?: 0.0

    /** Stores this object: a new one gets an id; one with an id updates the stored fields. */
    fun save() {
        // Parse saves to its server; this stub stores in process memory only.
        synchronized(store) {
            val id = objectId ?: UUID.randomUUID().toString().also { objectId = it }
            val stored = store.getOrPut(className to id) { ParseObject(className).also { it.objectId = id } }
            stored.values.putAll(values)
            if (stored !== this) values.putAll(stored.values)
        }
    }

    internal fun copy(): ParseObject = ParseObject(className).also {
        it.objectId = objectId
        it.values.putAll(values)
    }

    internal fun valueOf(key: String): Any? = values[key]

    companion object {
        internal val store = LinkedHashMap<Pair<String, String>, ParseObject>()
    }
}
