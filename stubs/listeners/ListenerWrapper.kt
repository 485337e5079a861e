// Stand-in for ML Kit's telemetry listener task (ML Kit's internals are not served).
package listeners

class ListenerWrapper(val owner: Any, val kind: Int) : Runnable {
    override fun run() {
    }
}
