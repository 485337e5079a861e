// Stand-ins for the layout library's image representations (a bitmap or a drawable) that the
// image binders receive.
package images

import android.graphics.Bitmap
import android.graphics.drawable.Drawable

sealed class ImageSource

class BitmapSource(@JvmField val bitmap: Bitmap) : ImageSource()

class DrawableSource(@JvmField val drawable: Drawable) : ImageSource()
