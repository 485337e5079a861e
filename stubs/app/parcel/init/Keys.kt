// Stand-ins for ML Kit's logger options key and a Guava ImmutableMap copy (ML Kit's internals
// are not served).
package app.parcel.init

import android.content.Context

class ProductListState(val context: Context)

class AdLoader(size: Int) : HashMap<Any?, Any?>(size) {
    companion object {
        @JvmStatic
        fun create(size: Int, keysAndValues: Array<Any?>, builder: Any?): AdLoader = AdLoader(size).also {
            for (i in 0 until size) it[keysAndValues[2 * i]] = keysAndValues[2 * i + 1]
        }
    }
}
