// Stand-ins for Glide's video decoder initializer and its byte-buffer data source (the ad SDKs'
// Glide copy is not served).
package media

import android.media.MediaDataSource
import android.media.MediaExtractor
import android.media.MediaMetadataRetriever
import java.nio.ByteBuffer

interface MediaInitializer {
    @Throws(java.io.IOException::class)
    fun initExtractor(extractor: MediaExtractor, data: Any)
    fun initRetriever(retriever: MediaMetadataRetriever, data: Any)
}

class ByteBufferDataSource(private val buffer: ByteBuffer) : MediaDataSource() {
    override fun readAt(position: Long, out: ByteArray, offset: Int, size: Int): Int {
        if (position >= buffer.limit()) return -1
        val count = minOf(size, buffer.limit() - position.toInt())
        buffer.position(position.toInt())
        buffer.get(out, offset, count)
        return count
    }

    override fun getSize(): Long = buffer.limit().toLong()

    override fun close() {
    }
}
