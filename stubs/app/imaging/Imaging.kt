// Stand-in for the image loader (a Picasso copy) the mediation SDK bundles (not served): the
// members its into(ImageView) step reads. It loads nothing from the network.
package app.imaging

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Paint
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.widget.ImageView
import app.cache.BoundedCache
import java.util.concurrent.atomic.AtomicInteger

class Picasso(val context: Context) {
    class MemoryCache(val entries: Any)
    class Stats(val handler: Handler)

    var loggingEnabled = false
    val memoryCache = MemoryCache(BoundedCache(64))
    val stats = Stats(Handler(Looper.getMainLooper()))
    val pending = HashMap<ImageView, ImageViewAction>()

    fun cancel(view: ImageView) {
        pending.remove(view)
    }

    fun submit(action: ImageViewAction) {
        pending[action.target] = action
    }
}

class ImageRequestBuilder(val picasso: Picasso, uri: Uri?) {
    class Spec(var uri: Any?, var resourceId: Int, var priority: Int)

    val spec = Spec(uri, 0, 0)

    companion object {
        val nextId = AtomicInteger()
    }
}

class ImageRequest(val uri: Uri?, val priority: Int) {
    var id = 0
    var startedNanos = 0L

    fun plainId(): String = "[R$id]"

    /**
     * Always false; Picasso's Request is true once a target width or height is set.
     */
    fun hasSize(): Boolean = false

    override fun toString(): String = "Request{$uri}"
}

class CachedBitmap(val bitmap: Bitmap)

class ImageViewAction(val picasso: Picasso, val target: ImageView, val request: ImageRequest, val key: String)

/**
 * Draws just the bitmap; Picasso's fades in over the placeholder and marks its source when
 * debugging.
 */
class ImageDrawable(context: Context, bitmap: Bitmap, placeholder: Drawable?, loadedFrom: Int, debugging: Boolean) :
    BitmapDrawable(context.resources, bitmap) {
    companion object {
        val debugPaint = Paint()
    }
}

object ImageUtils {
    val keyBuilder = StringBuilder()

    fun log(owner: String, verb: String, logId: String, extras: String) {
        android.util.Log.d("Picasso", "$owner $verb $logId $extras")
    }
}
