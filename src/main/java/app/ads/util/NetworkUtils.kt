package app.ads.util

import com.unity3d.ads.core.data.datasource.VolumeSettingsChange
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.runBlocking
import kotlin.coroutines.EmptyCoroutineContext

object NetworkUtils {
    // Check if the HTTP method may carry a request body
    fun hasRequestBody(method: String) = method != "GET" && method != "HEAD"

    // Send a volume change, blocking until it is sent when the channel can't take it at once
    fun SendChannel<VolumeSettingsChange>.handleVolumeChange(event: VolumeSettingsChange) {
        // On failure this blocks the calling thread until the event is sent; if the channel is
        // closed, runCatching swallows the error and the event is dropped.
        if (trySend(event).isFailure) {
            runBlocking(EmptyCoroutineContext) {
                runCatching { send(event) }
            }
        }
    }
}
