// The layout library's expression resolver under the obfuscated name PagerHelper imports, and a
// stand-in for its obfuscated expression whose a(resolver) gives the value (a constant here).
package U8

typealias i_2 = expression.ExpressionResolver

open class ValueExpression<T>(@JvmField val value: T) {
    open fun a(resolver: i_2): T = value
}
