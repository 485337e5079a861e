// Stand-in for the layout library's expression function (DivKit, not served): c() its name,
// g(args) how the argument types match its declared ones, h(args) the match allowing conversions.
package S3

import v8.q_2

abstract class W4_2 {
    abstract fun c(): String

    open fun g(argTypes: List<Any>): Any = q_2.a

    open fun h(argTypes: List<Any>): Any = q_2.a
}
