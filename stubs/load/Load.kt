// Stand-ins for Glide's load types (the ad SDKs' Glide copy is not served).
package load

import java.io.File

interface CacheKey

class LoadOptions

interface FileEncoder {
    fun encode(data: Any, file: File, options: LoadOptions): Boolean
    fun getEncodeStrategy(options: LoadOptions): Int
}
