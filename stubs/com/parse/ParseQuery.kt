// Stand-in for the Parse SDK's queries (see ParseObject): equality filters over the objects of one
// class saved in this process.
package com.parse

class ParseQuery<T : ParseObject> private constructor(private val className: String) {
    private val filters = HashMap<String, Any?>()

    fun whereEqualTo(key: String, value: Any?): ParseQuery<T> = apply { filters[key] = value }

    @Suppress("UNCHECKED_CAST")
    fun find(): List<T> = synchronized(ParseObject.store) {
        // Unlike Parse, which queries its server, this returns every in-memory match.
        ParseObject.store.values
            .filter { it.className == className && filters.all { (k, v) -> it.valueOf(k) == v } }
            .map { it.copy() as T }
    }

    companion object {
        @JvmStatic
        fun <T : ParseObject> getQuery(className: String): ParseQuery<T> = ParseQuery(className)
    }
}
