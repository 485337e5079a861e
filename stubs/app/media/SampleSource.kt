// Stand-in for ExoPlayer's SampleStream contract that SharedHelpers implements.
package app.media

import app.decoder.DecoderBuffer
import com.google.android.gms.internal.ads.WG

interface SampleSource {
    fun readData(formatHolder: WG, buffer: DecoderBuffer, flags: Int): Int
    fun maybeThrowError()
    fun skipData(positionUs: Long): Int
    fun isReady(): Boolean
}
