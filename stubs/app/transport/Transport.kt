// Stand-ins for Firebase datatransport's runtime and transport (not served).
package app.transport

import app.events.Priority

class TransportContext(val backend: String, val priority: Priority) {
    fun withPriority(priority: Priority) = TransportContext(backend, priority)
}

class TransportImpl(val transportContext: TransportContext)

class Uploader {
    /**
     * Does nothing here; the datatransport uploader sends the stored events.
     */
    fun upload(context: TransportContext, attempt: Int) {
    }
}

class DeliveryRuntime {
    val uploader = Uploader()

    companion object {
        private val runtime = DeliveryRuntime()
        fun instance() = runtime
    }
}
