// Stand-ins for ExoPlayer's extractor types (the ad SDKs' ExoPlayer copy is not served).
package extractor

interface ExtractorInput

interface SeekMap

interface TrackOutput

class DiscardingTrackOutput : TrackOutput

interface Seeker {
    fun read(input: ExtractorInput): Long
    fun startSeek(targetGranule: Long)
    fun createSeekMap(): SeekMap?
}
