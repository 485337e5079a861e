// Stand-in for ExoPlayer's SequenceableLoader (the ad SDKs' ExoPlayer copy is not served): a loader
// that loads in steps towards a position.
package media

interface SequenceableLoader {
    fun continueLoading(positionUs: Long): Boolean
    fun getBufferedPositionUs(): Long
    fun getNextLoadPositionUs(): Long
    fun isLoading(): Boolean
    fun reevaluateBuffer(positionUs: Long)
}
