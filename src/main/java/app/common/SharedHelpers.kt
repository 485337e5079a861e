/*
 * Groups small helpers behind one stateless class: each interface method is an empty body, a
 * constant answer, or a direct hand-off to a library or module call. The companion object holds
 * separate static utilities for HTTP responses and headers, navigation back-stack entries, okio
 * paths and single-segment graphics paths. No fields are shared, so the methods can be called in
 * any order and any number of times. The bitmap methods allocate on every request and recycle on
 * every return, so no bitmap is ever pooled or reused.
 */
package app.common

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Path
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import app.coroutines.ContextKey
import app.decoder.DecoderBuffer
import app.events.ValueConsumer
import okio.Buffer
import app.image.BitmapCache
import app.media.SampleSource
import app.modules.ModuleLoader
import app.modules.ModuleVersions
import app.navigation.Destination
import app.navigation.NavBackStackEntry
import app.navigation.ViewModelStoreProvider
import app.model.Transform
import app.promo.InstanceProvider
import app.promo.PromoChecks
import app.promo.PromoDefaults
import app.promo.PromoSource
import app.reflect.ObjectFactory
import app.render.RenderCallback
import app.work.Releasable
import com.google.android.gms.internal.ads.WG
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import java.io.File
import java.util.TreeSet
import java.util.UUID
import okhttp3.Response

class SharedHelpers :
    Releasable,
    BitmapCache,
    ModuleVersions,
    InstanceProvider,
    Continuation<Any?, Any?>,
    SampleSource,
    RenderCallback,
    ObjectFactory,
    ValueConsumer,
    ContextKey {

    // Every read reports the end of the stream.
    override fun readData(formatHolder: WG, buffer: DecoderBuffer, flags: Int): Int {
        buffer.flags = 4
        return -4
    }

    /**
     * Always allocates a fresh bitmap, so no earlier bitmap can come back from here.
     */
    override fun get(width: Int, height: Int, config: Bitmap.Config): Bitmap {
        return Bitmap.createBitmap(width, height, config)
    }

    override fun onRender(bitmap: Bitmap, next: RenderCallback) {
    }

    /**
     * Recycles the bitmap at once instead of keeping it, so a caller must not draw with or read it
     * after handing it in.
     */
    override fun put(bitmap: Bitmap) {
        bitmap.recycle()
    }

    override fun maybeThrowError() {
    }

    /**
     * Returns zero for every position.
     */
    override fun skipData(positionUs: Long): Int {
        return 0
    }

    /**
     * Both version lookups pass their arguments straight to the module loader, so the answers are
     * whatever it reports.
     */
    override fun getRemoteVersion(context: Context, moduleId: String, forceStaging: Boolean): Int {
        return ModuleLoader.getRemoteVersion(context, moduleId, forceStaging)
    }

    /**
     * Behaves the same as get: a new bitmap on each call, never a previously used one.
     */
    override fun getDirty(width: Int, height: Int, config: Bitmap.Config): Bitmap {
        return Bitmap.createBitmap(width, height, config)
    }

    override fun accept(value: Any?) {
    }

    /**
     * Always ready, which fits reads that only ever report the end of the stream.
     */
    override fun isReady(): Boolean {
        return true
    }

    override fun getLocalVersion(context: Context, moduleId: String): Int {
        return ModuleLoader.getLocalVersion(context, moduleId)
    }

    override fun trimMemory(level: Int) {
    }

    override fun clearMemory() {
    }

    override fun release() {
    }

    /**
     * Ignores the finished task and yields null, so a continuation chained on this carries no
     * result.
     */
    override fun then(task: Task<Any?>): Any? {
        return null
    }

    /**
     * Returns a new empty sorted set on each call, so callers never share an instance.
     */
    override fun construct(): Any {
        return TreeSet<Any?>()
    }

    /**
     * The defaults go through the validity check before a source is built from them; if the check
     * throws, nothing is created.
     */
    override fun create(): Any {
        val defaults = PromoDefaults.DEFAULT
        PromoChecks.requireValid(defaults)
        return PromoSource(defaults)
    }

    companion object {
        @JvmStatic
        fun detachBody(response: Response?): Response? {
            // A null response comes back as null, and a response without a body comes back
            // unchanged; otherwise a rebuilt copy with its body set to null is returned.
            var result = response
            if (result?.body != null) {
                val builder = result.newBuilder()
                builder.body(null)
                result = builder.build()
            }
            return result
        }

        @JvmStatic
        fun createBackStackEntry(
            context: Context?,
            destination: Destination,
            arguments: Bundle?,
            hostLifecycleState: Lifecycle.State,
            viewModelStoreProvider: ViewModelStoreProvider?,
        ): NavBackStackEntry {
            // A random UUID gives each entry its own id, so two entries built from the same
            // destination and arguments still differ. The last constructor argument is always
            // null.
            val id = UUID.randomUUID().toString()
            return NavBackStackEntry(context, destination, arguments, hostLifecycleState, viewModelStoreProvider, id, null)
        }

        @JvmStatic
        fun fromText(text: String, normalize: Boolean): okio.Path {
            // The parser reads from a buffer, so the text is first written into one as UTF-8.
            val buffer = Buffer()
            buffer.writeUtf8(text)
            return Transform.parsePath(buffer, normalize)
        }

        @JvmStatic
        fun fromFile(file: File): okio.Path {
            // Uses the file's string form and always passes false for normalize.
            return fromText(file.toString(), false)
        }

        @JvmStatic
        fun createLinePath(x1: Float, y1: Float, x2: Float, y2: Float): Path {
            // Builds one straight segment; for example, (0, 0, 10, 5) gives a move to (0, 0) and a
            // line to (10, 5).
            val path = Path()
            path.moveTo(x1, y1)
            path.lineTo(x2, y2)
            return path
        }

        // Hop-by-hop headers are not end-to-end.
        @JvmStatic
        fun isEndToEndHeader(name: String?): Boolean {
            // The eight names are matched case-insensitively, so "connection" or "te" give false.
            // A null name matches none of them and counts as end-to-end, giving true.
            return !"Connection".equals(name, ignoreCase = true) &&
                !"Keep-Alive".equals(name, ignoreCase = true) &&
                !"Proxy-Authenticate".equals(name, ignoreCase = true) &&
                !"Proxy-Authorization".equals(name, ignoreCase = true) &&
                !"TE".equals(name, ignoreCase = true) &&
                !"Trailers".equals(name, ignoreCase = true) &&
                !"Transfer-Encoding".equals(name, ignoreCase = true) &&
                !"Upgrade".equals(name, ignoreCase = true)
        }
    }
}
