// Stand-in for Glide's BitmapPool contract that SharedHelpers implements.
package app.image

import android.graphics.Bitmap

interface BitmapCache {
    fun get(width: Int, height: Int, config: Bitmap.Config): Bitmap
    fun put(bitmap: Bitmap)
    fun getDirty(width: Int, height: Int, config: Bitmap.Config): Bitmap
    fun trimMemory(level: Int)
    fun clearMemory()
}
