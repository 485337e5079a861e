// Stand-in for Firebase components' container (not served) under an obfuscated name: instances
// (b), providers (B), deferred instances (d) and qualified instances (j), each looked up in the
// map it was built with.
package X8

class j_2(private val instances: Map<Any?, Any?>) {
    fun b(type: Class<*>): Any? = instances[type]

    fun B(type: Class<*>): Any? = instances[type]

    fun d(type: Class<*>): Any? = instances[type]

    fun j(qualified: P4.u_2): Any? = instances[qualified]
}
