// Stand-in for myTarget's image of an ad asset (the myTarget SDK is not served): a() its bitmap,
// b and c its width and height.
package images

import android.graphics.Bitmap

class ImageData(private val bitmap: Bitmap?, @JvmField val b: Int, @JvmField val c: Int) {
    fun a(): Bitmap? = bitmap
}
