package app.ads.util

import okhttp3.internal.http.StatusLine
import java.net.ProtocolException
import kotlin.coroutines.coroutineContext
import kotlin.coroutines.resume
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.Protocol

object ResponseUtils {

    // Function to await the close of a producer and execute the callback
    suspend fun producerAwaitClose(producer: ProducerScope<*>, callback: () -> Unit) {
        // This must run in the producer's own coroutine; otherwise check throws
        // IllegalStateException.
        check(coroutineContext[Job] === producer) {
            "awaitClose() can only be invoked from the producer context"
        }
        try {
            // Resumes once the channel closes; cancellation while waiting throws
            // CancellationException instead.
            suspendCancellableCoroutine<Unit> { continuation ->
                producer.invokeOnClose { continuation.resume(Unit) }
            }
        } finally {
            // Runs on both close and cancellation.
            callback.invoke()
        }
    }

    // Function to parse the status line of an HTTP response
    fun parseStatusLine(statusLine: String): StatusLine {
        // H T T P / 1 . 1   2 0 0   T e m p o r a r y   R e d i r e c t
        // 0 1 2 3 4 5 6 7 8 9   1 1

        var index: Int
        val protocol: Protocol

        // Determine the protocol based on the status line
        if (statusLine.startsWith("HTTP/1.")) {
            // Position 8 must be the space after "HTTP/1.x"; the status code then starts at index
            // 9.
            if (statusLine.length < 9 || statusLine[8] != ' ') {
                throw ProtocolException("Unexpected status line: $statusLine")
            }
            val httpMinorVersion = statusLine[7] - '0'
            index = 9
            protocol = when (httpMinorVersion) {
                0 -> Protocol.HTTP_1_0
                1 -> Protocol.HTTP_1_1
                else -> throw ProtocolException("Unexpected status line: $statusLine")
            }
        } else if (statusLine.startsWith("ICY ")) {
            protocol = Protocol.HTTP_1_0
            // ICY replies are read as HTTP/1.0 with the code after "ICY ", as in "ICY 200 OK".
            index = 4
        } else {
            throw ProtocolException("Unexpected status line: $statusLine")
        }

        // Ensure the status line contains a valid status code
        if (statusLine.length < index + 3) {
            throw ProtocolException("Unexpected status line: $statusLine")
        }

        val statusCode = try {
            statusLine.substring(index, index + 3).toInt()
        } catch (_: NumberFormatException) {
            throw ProtocolException("Unexpected status line: $statusLine")
        }

        // Extract the optional status message if available
        val statusMessage = when {
            // "HTTP/1.1 200 OK" gives HTTP_1_1, 200 and "OK"; "HTTP/1.1 200" gives an empty
            // message.
            statusLine.length <= index + 3 -> ""
            statusLine[index + 3] != ' ' -> {
                throw ProtocolException("Unexpected status line: $statusLine")
            }
            else -> statusLine.substring(index + 4)
        }

        return StatusLine(protocol, statusCode, statusMessage)
    }
}
