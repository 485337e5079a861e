// Stand-in for Glide's ByteBufferUtil (the ad SDKs' Glide copy is not served).
package bytes

import java.io.File
import java.nio.ByteBuffer

object ByteBufferUtil {
    @JvmStatic
    @Throws(java.io.IOException::class)
    fun toFile(buffer: ByteBuffer, file: File) {
        // Unlike Glide, this does not rewind the buffer first.
        file.outputStream().channel.use { it.write(buffer) }
    }
}
