// Stand-in for ExoPlayer's SeekMap (the ad SDKs' ExoPlayer copy is not served).
package app.extractor

interface SeekIndex {
    fun durationUs(): Long
    fun isSeekable(): Boolean
}
