// Stand-ins for an image loader's bounded memory cache and the mediation SDK's cached-config file
// locator (neither is served).
package app.cache

import android.content.Context
import java.io.File

class BoundedCache(val maxSize: Int) {
    private val entries = LinkedHashMap<String, Any?>()

    fun get(key: String): Any? = entries[key]
}

object CacheFileLocator {
    /** The file the last loaded remote config of a manager is kept in. */
    fun getFile(context: Context, suffix: String): File = File(context.cacheDir, "cas_settings$suffix.json")
}
