// Stand-in for the layout library's expression API (Expression<T> and ExpressionResolver): an
// expression here is a constant that evaluates to the value it was made with; the resolver holds
// nothing. The binders only call evaluate(resolver).
package expression

open class ExpressionResolver

open class Expression<T>(@JvmField val value: T) {
    open fun evaluate(resolver: ExpressionResolver): T = value
}
