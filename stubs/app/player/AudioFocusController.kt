// Stand-in for ExoPlayer's AudioFocusManager (the ad SDKs' ExoPlayer copy is not served): the
// members its focus-change step uses.
package app.player

class AudioFocusController {
    interface Player {
        fun shouldPlay(): Boolean
        fun updatePlayback(volume: Int, command: Int, playWhenReady: Boolean)
    }

    class PlayerControl(val player: Player)
    class AudioSettings(val contentType: Int)

    var state = 0
    var playerControl: PlayerControl? = null
    var audioSettings: AudioSettings? = null

    fun setFocusState(state: Int) {
        this.state = state
    }

    fun abandonFocus() {
        // Only resets the state; ExoPlayer also releases focus through AudioManager.
        state = 0
    }
}
