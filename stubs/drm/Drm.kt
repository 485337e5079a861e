// Stand-ins for ExoPlayer's DRM types (the ad SDKs' ExoPlayer copy is not served).
package drm

import android.os.Looper
import format.TrackFormat
import player.PlayerId

class DrmEventDispatcher

interface DrmSession

fun interface DrmSessionReference {
    fun release()

    companion object {
        @JvmField
        val EMPTY = DrmSessionReference { }
    }
}

/**
 * Takes no reason here, unlike ExoPlayer's, which is built with an int reason and keeps it.
 */
class UnsupportedDrmException : Exception()

class DrmSessionException(cause: Throwable, val errorCode: Int) : Exception(cause)

class ErrorStateDrmSession(val error: DrmSessionException) : DrmSession

interface DrmSessionManager {
    fun prepare()
    fun release()
    fun setPlayer(looper: Looper, playerId: PlayerId)
    fun preacquireSession(dispatcher: DrmEventDispatcher?, format: TrackFormat): DrmSessionReference
    fun acquireSession(dispatcher: DrmEventDispatcher?, format: TrackFormat): DrmSession?
    fun getCryptoType(format: TrackFormat): Int
}
