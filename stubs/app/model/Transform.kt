// Stand-in for Okio's internal path parser (Buffer.toPath), through Okio's public toPath.
package app.model

import okio.Buffer
import okio.Path
import okio.Path.Companion.toPath

object Transform {
    @JvmStatic
    fun parsePath(buffer: Buffer, normalize: Boolean): Path = buffer.readUtf8().toPath(normalize)
}
