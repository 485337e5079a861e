// Stand-in for ExoPlayer's SeekMap.Unseekable (not served).
package app.seek

import app.extractor.SeekIndex

class UnseekableIndex(private val durationUs: Long) : SeekIndex {
    override fun durationUs(): Long = durationUs
    override fun isSeekable(): Boolean = false
}
