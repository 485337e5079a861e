// Stand-in for Glide's DiskCache (the ad SDKs' Glide copy is not served).
package cache

import androidx.appcompat.widget.w1_2
import load.CacheKey
import java.io.File

interface DiskCache {
    fun get(key: CacheKey): File?
    fun put(key: CacheKey, writer: w1_2)
}
