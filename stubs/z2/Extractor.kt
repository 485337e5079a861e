// Stand-ins for an ad SDK's ExoPlayer copy under the shrinker's names (not served): the extractor
// input (l_2) and output (m_2), seek map (r_2), track output (u_2) and the default input (g_2)
// with its position e, as ChainedBitSetStream forwards to them.
package z2

interface l_2 {
    fun getLength(): Long
    fun getPosition(): Long
    fun l(): Long
    fun o(length: Int)
    fun x(length: Int)
    fun w()
    fun read(buffer: ByteArray?, offset: Int, length: Int): Int
    fun readFully(output: ByteArray?, offset: Int, length: Int)
    fun d(readPosition: Int, length: Int, bufferOut: ByteArray?)
    fun e(output: ByteArray?, offset: Int, length: Int, allowEndOfInput: Boolean): Boolean
    fun j(output: ByteArray?, offset: Int, length: Int, allowEndOfInput: Boolean): Boolean
}

interface m_2 {
    fun r()
    fun B(seekMap: r_2)
    fun z(id: Int, type: Int): u_2
}

interface r_2

interface u_2

abstract class g_2(@JvmField var e: Long) : l_2
