// Stand-ins for Google UMP's internals as TaskDispatcher reaches them (UMP is not served): the
// consent state with its pending flag and lock, a holder of an inner holder, the request
// wrapper built around one, and the supplier that builds it.
package consentcore

class ConsentState {
    @JvmField val lock = Any()
    @JvmField var pending = false
}

class Holder(@JvmField val inner: Any? = null)

class RequestWrapper(@JvmField val holder: Holder)

interface InstanceSupplier {
    fun newRequestWrapper(): Any
}
