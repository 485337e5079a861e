// Stand-in for ExoPlayer's ProgressiveMediaPeriod (not served): the fields setSeekMap touches.
package app.playback

import app.extractor.SeekIndex

class StreamMediaPeriod(val listener: Listener) {
    fun interface Listener {
        fun onSourceInfo(durationUs: Long, isSeekable: Boolean, isLive: Boolean)
    }

    var seekIndex: SeekIndex? = null
    var icyHeaders: Any? = null
    var durationUs = 0L
    var live = false
    var lengthKnown = false
    var dataType = 1
    var prepared = false

    fun finishPrepare() {
        prepared = true
    }
}
