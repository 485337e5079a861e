// Stand-ins for the layout library's expression evaluation internals (DivKit, not served): the
// evaluation error, an argument type's rendering, and the results of matching a function's
// arguments (q_2 ok, r_2 too few, s_2 too many, p_2 type mismatch).
package v8

class l_2(message: String, cause: Throwable?) : RuntimeException(message, cause)

object m_2 {
    @JvmField val g: (Any) -> CharSequence = { it.toString() }
}

open class q_2 {
    companion object {
        @JvmField val a = q_2()
    }
}

class r_2(@JvmField val a: Int, @JvmField val b: Int)

class s_2(@JvmField val a: Int, @JvmField val b: Int)

class p_2(@JvmField val a: Any?, @JvmField val b: Any?)
