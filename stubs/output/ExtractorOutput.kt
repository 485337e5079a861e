// Stand-in for ExoPlayer's ExtractorOutput (the ad SDKs' ExoPlayer copy is not served).
package output

import extractor.SeekMap
import extractor.TrackOutput

interface ExtractorOutput {
    fun track(id: Int, type: Int): TrackOutput
    fun seekMap(seekMap: SeekMap)
    fun finish()
}
