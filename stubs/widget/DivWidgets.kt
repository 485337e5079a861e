// Stand-ins for the layout library's text, image and gravity views as BindingCallback binds them.
package widget

import android.content.Context
import android.graphics.Bitmap
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

open class AlignedTextView(context: Context) : TextView(context)

open class DivTextView(context: Context) : TextView(context)

open class GravityLayout(context: Context) : LinearLayout(context)

open class DivImageView(context: Context) : ImageView(context) {
    @JvmField
    var imageReady = false

    fun isImageReady(): Boolean = imageReady

    fun setCurrentBitmapWithoutFilters(bitmap: Bitmap?) {
        setImageBitmap(bitmap)
    }
}
