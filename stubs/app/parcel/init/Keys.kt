// Stand-ins for ML Kit's logger options key and its copy of Guava's RegularImmutableMap (ML Kit's
// internals are not served).
package app.parcel.init

import android.content.Context

class LoggerOptionsKey(val context: Context)

class RegularImmutableMap(size: Int) : HashMap<Any?, Any?>(size) {
    companion object {
        @JvmStatic
        fun create(size: Int, keysAndValues: Array<Any?>, builder: Any?): RegularImmutableMap = RegularImmutableMap(size).also {
            // The map stays mutable here, unlike Guava's immutable one.
            for (i in 0 until size) it[keysAndValues[2 * i]] = keysAndValues[2 * i + 1]
        }
    }
}
