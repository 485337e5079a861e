// Stand-ins for a DynamiteModule selection result and ExoPlayer's unseekable seek map (neither
// internal is served).
package model

import extractor.SeekMap

class SelectionResult {
    @JvmField var localVersion = 0
    @JvmField var remoteVersion = 0
    @JvmField var selection = 0
}

class UnseekableSeekMap(val durationUs: Long) : SeekMap
